/*
 * Shows one subject's online evaluation: its time window, attempt limits, best score and past
 * attempt records, and lets the student start a new attempt. On creation, the launching Intent's
 * extras and the application's user data feed a GET request whose JSON reply is parsed into an
 * OnlineExamRecord. That object then drives the labels, the start button and the list adapter.
 * Pressing start checks the cached record in a fixed order, then a second request asks the server
 * to assemble a paper, and its id opens the practice screen. A receiver registered during setup
 * re-runs the record request when an update broadcast arrives, and onDestroy unregisters it.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.FinishExamAdapter;
import com.ixrorio.xuedao.identify.adapter.OnlineExamRecordAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.OnlineExamRecord;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;
import com.ixrorio.xuedao.identify.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class OnlineExamDetailsActivity extends BaseActivity
{
    private RelativeLayout examEmptyLayout;
    private TextView highestScore;
    private TextView examTimes;
    private TextView examTime;
    private TextView dialogTitle;
    private TextView dialogeExamTime;
    private TextView dialogeExamTimes;
    private TextView subjectTitle;
    private TextView examStartBtn;
    private ImageButton backBtn;
    private ListViewForScrollView mListView;
    private LinearLayout examInfo;
    private ScrollView myScore;

    /**
     * Subject being evaluated, read from the "subject_id" extra (0 if absent), sent in both
     * request URLs and passed on to the practice and report screens.
     */
    private int subjectId;
    private int mukeType;
    private int examType;

    /**
     * Backing list shared with the record adapter and the item click listener. It is cleared and
     * refilled in place on each successful load, so list positions stay aligned with the adapter.
     */
    private List<OnlineExamRecord.OnlineExamRecordList> mOnlineExamRecordList;
    private FinishExamAdapter mFinishExamAdapter;
    private OnlineExamRecordAdapter mOnlineExamRecordAdapter;
    /**
     * Null until the first successful reply that is not "0". The start button handler returns
     * early while it is null.
     */
    private OnlineExamRecord mOnlineExamRecord;


    /**
     * Progress dialog shown while a paper is generated. remindWords and progressBar are views
     * inside it, and the AnimationDrawable is the progress image's background, started and stopped
     * together with the dialog.
     */
    private Dialog mDialog;
    private AnimationDrawable animationDrawable;
    private TextView remindWords;
    private ImageView progressBar;

    private UpdateReceiver mReceiver;


    /**
     * Notice dialog that repeats the subject title, time window and attempt counts. It is built
     * non-cancelable, so back presses and outside touches do not close it and only its "have_know"
     * button does.
     */
    private MaterialDialog mMaterialDialog;

    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initOnlineExamDetails looks up views, and those views must
        // exist before the first request's callbacks touch them.
        setContentView(R.layout.activity_online_exam_details);
        //初始化布局控件
        initOnlineExamDetails();
        // true lets the first load pop up the notice dialog when the evaluation is open; every
        // later reload passes false.
        requestOnlineExamRecords(true);
    }

    private void initOnlineExamDetails()
    {
        //获取Intent中的Bundle对象
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        //获取Bundle的信息，并保存到变量中
        subjectId = intent.getIntExtra("subject_id",0);
        examType = intent.getIntExtra("exam_type",0);
        title = intent.getStringExtra("subject_title");
        //获取MyApplication对象
        mMyApplication = (MyApplication) getApplication();
        //获取collegeType和userId
        collegeType = mMyApplication.getCollegeType();
        userId = mMyApplication.getUserInfo().getUser_id();
        mukeType = intent.getIntExtra("student_type",0);
        //实例化ArrayList
        mOnlineExamRecordList = new ArrayList<>();
        //绑定控件
        mListView = (ListViewForScrollView) findViewById(R.id.exam_recode_list);
        mListView.setOnItemClickListener(mOnItemClickListener);
        examTime = (TextView) findViewById(R.id.exam_time);
        mParentLayout = (RelativeLayout) findViewById(R.id.online_exam_details_parent_layout);
        examEmptyLayout = (RelativeLayout) findViewById(R.id.exam_empty_layout);


        // Built once here and reused on every load. Its custom view supplies the dialog labels
        // that the request callback fills in.
        mMaterialDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_exam_center,false)
                .cancelable(false)
                .build();
        View examCenterView = mMaterialDialog.getCustomView();
        TextView knowBtn = (TextView) examCenterView.findViewById(R.id.have_know);
        knowBtn.setOnClickListener(mOnClickListener);


        dialogTitle = (TextView) examCenterView.findViewById(R.id.exam_title);
        dialogeExamTime = (TextView) examCenterView.findViewById(R.id.exam_time);
        dialogeExamTimes = (TextView) examCenterView.findViewById(R.id.exam_times);

        highestScore = ((TextView) findViewById(R.id.highest_score));
        examStartBtn = (TextView) findViewById(R.id.exam_start_btn);
        examStartBtn.setOnClickListener(mOnClickListener);

        subjectTitle = ((TextView) findViewById(R.id.subject_title));
        examTimes = (TextView) findViewById(R.id.exam_times);
        subjectTitle.setText(title);
        dialogTitle.setText(title);

        myScore = (ScrollView) findViewById(R.id.my_score);
        examInfo = (LinearLayout) findViewById(R.id.exam_info);
        backBtn = (ImageButton) findViewById(R.id.online_exam_back_btn);
        backBtn.setOnClickListener(mOnClickListener);


        // The views inside the progress dialog are looked up once, so createExam can change the
        // message and the animation on each attempt.
        mDialog =  CustomProgressDialog.createDialogType4(OnlineExamDetailsActivity.this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();

        mParentLayout = (RelativeLayout) findViewById(R.id.online_exam_details_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);

        // Registered with this activity as its context, which is the same context onDestroy
        // unregisters from.
        mReceiver = new UpdateReceiver(this);
        mReceiver.registerAction();
    }
    private void requestOnlineExamRecords(final boolean isShowDialog){
        // The user id, college type and subject id fill the three %s placeholders of the query
        // string in that order.
        String format = String.format("https://www.learning-app.example/api/college/exam_bank/college_exam7_list.php?user_id=%s&project_type=%s&subject_id=%s",userId,collegeType,subjectId,1,100);
        XUtil.Get(format, null, new MyCallBack(this,mParentLayout,true,true,mUnusualView,"测评")
        {
            @Override
            public void onStarted()
            {
                super.onStarted();
                // Hides the empty-state layout while loading, so an empty message from an earlier
                // load does not show under new data.
                examEmptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {

                super.onSuccess(result);
                // A bare "0" reply means there is no record, and the best-score label shows
                // dashes.
                if (result.equals("0")) {
                    examEmptyLayout.setVisibility(View.VISIBLE);
                    highestScore.setText("最高分：--");
                } else {
                    mOnlineExamRecord = new Gson().fromJson(result, OnlineExamRecord.class);
                    // is_public 0 means the evaluation is not published. The unusual view covers
                    // the content with that message and is made non-clickable, and none of the
                    // labels below are filled.
                    if (mOnlineExamRecord.getIs_public() == 0)
                    {
                        mUnusualView.setVisibility(View.VISIBLE);
                        mUnusualTv.setText("测评未发布");
                        mUnusualView.setClickable(false);
                    }else
                    {
                        mOnlineExamRecordList.clear();
                        mOnlineExamRecordList.addAll(mOnlineExamRecord.getList());
                        mOnlineExamRecordAdapter = new OnlineExamRecordAdapter(OnlineExamDetailsActivity.this,mOnlineExamRecordList);
                        mListView.setAdapter(mOnlineExamRecordAdapter);
                        // An empty attempt list shows the empty layout and hides the best score.
                        // Otherwise big_score is shown, e.g. 86 gives "最高分：86分".
                        if (mOnlineExamRecordList.size() == 0) {
                            examEmptyLayout.setVisibility(View.VISIBLE);
                            highestScore.setVisibility(View.GONE);
                        } else {
                            examEmptyLayout.setVisibility(View.GONE);
                            highestScore.setVisibility(View.VISIBLE);
                            highestScore.setText("最高分：" + mOnlineExamRecord.getBig_score() + "分");
                        }
                        // Times arrive as Unix seconds in strings and are multiplied by 1000 to
                        // get milliseconds, so a start of "120" becomes 120000. With no end time
                        // only the start is shown. The same text goes to both the page and the
                        // notice dialog.
                        if (mOnlineExamRecord.getGroup_end_time() == null || mOnlineExamRecord.getGroup_end_time().length() == 0){
                            examTime.setText("测评开始时间：" + TimeUtil.getTime3(Long.parseLong(mOnlineExamRecord.getGroup_start_time()) * 1000));
                            dialogeExamTime.setText("测评开始时间：" + TimeUtil.getTime3(Long.parseLong(mOnlineExamRecord.getGroup_start_time()) * 1000));
                        } else {
                            examTime.setText("测评时间：" + TimeUtil.getTime3(Long.parseLong(mOnlineExamRecord.getGroup_start_time()) * 1000) + "至" + TimeUtil.getTime3(Long.parseLong(mOnlineExamRecord.getGroup_end_time()) * 1000));
                            dialogeExamTime.setText("测评时间：" + TimeUtil.getTime3(Long.parseLong(mOnlineExamRecord.getGroup_start_time()) * 1000) + "至" + TimeUtil.getTime3(Long.parseLong(mOnlineExamRecord.getGroup_end_time()) * 1000));
                        }
                        // group_more is the total number of allowed attempts, and 0 means
                        // unlimited. For example, 3 total with 1 left renders both numbers
                        // highlighted inside grey text.
                        if (mOnlineExamRecord.getGroup_more() != 0) {
                            examTimes.setText(Html.fromHtml("<font color='#333333'>测评总次数：</font><font color='#ff7173'>" + mOnlineExamRecord.getGroup_more() + "</font><font color='#333333'> 次，</font><font color='#333333'>还剩余：</font><font color='#ff7173'>" + mOnlineExamRecord.getGroup_surplus_more() + "</font><font color='#333333'> 次</font>"));
                            dialogeExamTimes.setText(Html.fromHtml("<font color='#333333'>测评总次数：</font><font color='#ff7173'>" + mOnlineExamRecord.getGroup_more() + "</font><font color='#333333'> 次，</font><font color='#333333'>还剩余：</font><font color='#ff7173'>" + mOnlineExamRecord.getGroup_surplus_more() + "</font><font color='#333333'> 次</font>"));
                        } else {
                            examTimes.setText("本次测评不限制测评次数");
                            dialogeExamTimes.setText("本次测评不限制测评次数");
                        }
                        // The device clock is compared with the window to choose one of three
                        // states: before the start, started with no end time or with the end still
                        // ahead, or past the end. For example, with a start of 120 and an end of
                        // 240 seconds, a clock of 180000 ms falls in the open branch.
                        if (System.currentTimeMillis() < Long.parseLong(mOnlineExamRecord.getGroup_start_time()) * 1000) {
                            //未开始
                            examStartBtn.setText("测评未开始");
                            examStartBtn.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
                        } else if (System.currentTimeMillis() >= Long.parseLong(mOnlineExamRecord.getGroup_start_time()) * 1000 && (mOnlineExamRecord.getGroup_end_time() == null || mOnlineExamRecord.getGroup_end_time().length() == 0 || System.currentTimeMillis() < Long.parseLong(mOnlineExamRecord.getGroup_end_time()) * 1000)) {
                            //考试中
                            examStartBtn.setText("开始测评");
                            // Only the open state can show the notice dialog, and only when the
                            // caller asked for it.
                            if (isShowDialog) {
                                mMaterialDialog.show();
                            }
                        } else {
                            //已结束
                            examStartBtn.setText("测评已结束");
                            examStartBtn.setBackgroundResource(R.drawable.common_btn_bg_green_unable);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                super.onError(ex, isOnCallback);
                // Any request error leaves the empty layout showing.
                examEmptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex)
            {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and error, so the score and info areas appear even when
                // the request failed. The reload listener is attached here, so the retry view
                // calls requestOnlineExamRecords(false).
                myScore.setVisibility(View.VISIBLE);
                examInfo.setVisibility(View.VISIBLE);
                reload.setOnClickListener(mOnClickListener);
            }

        });
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.have_know:
                    mMaterialDialog.dismiss();
                    break;
                // Retry reloads without popping the notice dialog.
                case R.id.reload:
                    requestOnlineExamRecords(false);
                    break;
                case R.id.online_exam_back_btn:
                    finish();
                    break;
                // The checks run in this order, and the first one that fails shows its toast:
                // homework not finished, outside the server's evaluation time, exam_way 2 (must be
                // taken in the computer room), then the attempt limits. These use server flags
                // such as is_group_time, not the button label computed from the clock.
                case R.id.exam_start_btn:
                    if (mOnlineExamRecord == null) {
                        break;
                    }
                    if (mOnlineExamRecord.getIs_finish_work() == 0) {
                        Toast.makeText(OnlineExamDetailsActivity.this, "你该科目作业未完成，不能进行测评~", Toast.LENGTH_LONG).show();
                    } else if (mOnlineExamRecord.getIs_group_time() == 0) {
                        Toast.makeText(OnlineExamDetailsActivity.this, "不在测评时间内,不能进行测评~", Toast.LENGTH_LONG).show();
                    } else if (mOnlineExamRecord.getExam_way() == 2) {
                        Toast.makeText(OnlineExamDetailsActivity.this, "请在机房进行测评", Toast.LENGTH_LONG).show();
                    } else if (mOnlineExamRecord.getGroup_more() != 0) {
                        if (mOnlineExamRecord.getGroup_surplus_more() == 0) {
                            Toast.makeText(OnlineExamDetailsActivity.this, "你没有剩余测评次数", Toast.LENGTH_LONG).show();
                        } else if (mOnlineExamRecord.getIs_finish_exam() == 0) {
                            Toast.makeText(OnlineExamDetailsActivity.this, "你有测试未完成，不能组卷~", Toast.LENGTH_LONG).show();
                        } else {
                            createExam();
                        }
                    } else if (mOnlineExamRecord.getIs_finish_exam() == 0) {
                        Toast.makeText(OnlineExamDetailsActivity.this, "你有测试未完成，不能组卷~", Toast.LENGTH_LONG).show();
                    } else {
                        createExam();
                    }
                    break;

            }
        }
    };


    private void createExam() {
        String formatUrl = String.format("https://www.learning-app.example/api/college/exam_bank/exam7_combination.php?user_id=%s&project_type=%s&subject_id=%s",userId,collegeType,subjectId);
        Map<String, String> map = new HashMap<String, String>();
        // from_where is sent with the value "2" through the request parameter map.
        map.put("from_where", "2");
        XUtil.Get(formatUrl, map,new MyCallBack() {


            @Override
            public void onStarted() {
                super.onStarted();
                // Shows the progress dialog with the "generating paper" message and starts the
                // frame animation. Both the success and the error paths below dismiss the dialog
                // and stop the animation.
                mDialog.show();
                remindWords.setText("正在生成试卷，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mDialog.dismiss();
                animationDrawable.stop();
                // An error reply carries its message after the "error:" prefix. substring(6) drops
                // those six characters, so "error:no questions" shows "no questions".
                if (result.contains("error:")) {
                    Toast.makeText(OnlineExamDetailsActivity.this, result.substring(6), Toast.LENGTH_LONG).show();
                } else {
                    // A bare "0", or a parsed id of "0", both mean the paper was not generated.
                    if (result.equals("0")) {
                        Toast.makeText(OnlineExamDetailsActivity.this, "试卷生成失败", Toast.LENGTH_LONG).show();
                    } else {
                        String chapterTitle = "";
                        String id = "";
                        // The title and id are read from the JSON fields exam_title and id. A
                        // JSONException is only printed.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            chapterTitle = jsonObject.getString("exam_title");
                            id = jsonObject.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (id.equals("0")) {
                            Toast.makeText(OnlineExamDetailsActivity.this, "试卷生成失败", Toast.LENGTH_LONG).show();
                        } else {
                            // The string id is converted to an int before it is handed to the
                            // practice screen.
                            startExam(Integer.parseInt(id),chapterTitle);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                super.onError(ex, isOnCallback);
                mDialog.dismiss();
                animationDrawable.stop();
                // The exception's message is appended to the failure text.
                Toast.makeText(OnlineExamDetailsActivity.this, "试卷生成失败" + ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

        });
    }

    /**
     * Opens the practice screen for the generated paper. The paper id travels as object_id,
     * exam_type and object_type are both 10, and exam_id stays 0. The chapter title and object
     * title both carry the paper title.
     */
    private void startExam(int id,String chapterTitle) {
        Intent intent = new Intent();
        intent.setClass(this, ChapterPracticePaperActivity.class);
        intent.putExtra("subject_id",subjectId);
        intent.putExtra("chapter_title",chapterTitle);
        intent.putExtra("object_title",chapterTitle);

        intent.putExtra("exam_id",0);
        intent.putExtra("paper_model", 1);
        intent.putExtra("practice_mode", 2);
        intent.putExtra("group_question_id","0");
        intent.putExtra("group_module_id","0");
        intent.putExtra("exam_type", 10);
        intent.putExtra("object_id", id);
        intent.putExtra("object_type", 10);

        // The same is_need_verify flag is also sent to the report screen from the record list.
        intent.putExtra("is_need_verify", true);

        startActivity(intent);

    }

    /**
     * Opening a past attempt passes that row's exam, result and object identifiers to the report
     * screen. pos indexes mOnlineExamRecordList directly, which is the same list the adapter
     * shows.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l){
            Intent intent = new Intent();
            OnlineExamRecord.OnlineExamRecordList exam = mOnlineExamRecordList.get(pos);
            intent.setClass(OnlineExamDetailsActivity.this,QuestionReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("exam_id",exam.getExam_id());
            bundle.putInt("course_id", subjectId);
            bundle.putString("exam_tltle",exam.getExam_title());
            bundle.putString("chapter_title", exam.getExam_title());
            // Concatenating with an empty string sends the result id as a String rather than an
            // int.
            bundle.putString("exam_result_id", exam.getExam_result_id() +"");
            bundle.putInt("exam_type", exam.getType());
            bundle.putInt("practice_mode", 2);

            intent.putExtra("object_id", exam.getObject_id());
            intent.putExtra("object_type", exam.getObject_type());

            intent.putExtra("is_need_verify", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch keeps teardown from crashing.
        try {
            if (mReceiver!=null) unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * An inner class, so onReceive can call the activity's requestOnlineExamRecords directly.
     */
    class UpdateReceiver extends BroadcastReceiver {
        private Context context;
        public UpdateReceiver(Context context) {
            this.context = context;
        }
        public void registerAction() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("exam_update");
            intentFilter.addAction("finish_activity");
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the
            // receiver.
            ContextCompat.registerReceiver(context, this, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Both actions reload the records without the notice dialog. The try block also
                // catches an Intent with no action, where getAction() returns null and equals
                // would throw.
                if (intent.getAction().equals("exam_update")) {
                    requestOnlineExamRecords(false);
                } else if (intent.getAction().equals("finish_activity")) {
                    requestOnlineExamRecords(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
