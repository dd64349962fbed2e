/*
 * Shows the exam modules with the grade chosen for each question, and on a confirmed submit posts
 * every non-empty grade as its own request. submitConfirm opens a confirm dialog whose ensure
 * handler resets success and pendingCount, then calls postMark once per graded question, or goes
 * straight to the report screen when no question has a grade. Each postMark reply lowers
 * pendingCount, and a plain success reply that brings it to zero while success is still true opens
 * QuestionReportActivity. Before that move, a "finish_activity" broadcast limited to this app's
 * package is sent and this activity finishes itself.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ExamMarkCardAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomAlertDialog;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.NiftyDialogBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 试题评分标准页
 */
public class ExamMarkCardActivity extends BaseActivity {
    /**
     * Modules from the "exam_module" extra, walked module by module and question by question at
     * submit and also handed to the list adapter.
     */
    private List<ExamPaper.ExamPaperModule> mExamPaperModule;
    public int exam2Id, exam3Id;
    private int examId, subjectId, moduleId, questionId;
    private ExamMarkCardAdapter mExamMarkCardAdapter;
    private String examResultId;
    /**
     * Question id to chosen grade, from the "mark" extra; a question whose value is the empty
     * string counts as ungraded and is not posted.
     */
    public HashMap<Integer, String> chooseHashMap;
    private ImageButton backBtn;
    private String examTltle;
    private int examType;
    private boolean isLastOne;
    private ListView mListView;
    /**
     * Boxed value from the "time_limit" extra (0 when absent), unboxed again by putLong when it is
     * passed on to the report screen.
     */
    private Long timeLimit;
    private TextView markSubmit;
    private NiftyDialogBuilder niftyDialogBuilder;
    /**
     * Shared by every grading request sent in one submit. It is set true when a submit starts and
     * set to false here, by an error, an "error:" reply or a "0" reply.
     */
    private boolean success = true;
    /**
     * Number of grading requests of the current submit still waiting for a reply.
     */
    private int pendingCount;
    /**
     * One progress dialog serves every request of a submit: each onStarted shows it and each reply
     * dismisses it.
     */
    private Dialog mDialog;
    private TextView remindWords;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;
    /**
     * One listener serves both the back button and the submit text, told apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.exam_mark_card_back_btn) {
                finish();
            } else if (id == R.id.exam_mark_submit) {
                submitConfirm();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mark_card);
        this.initExamMarkCard();
    }


    /**
     * Must run after setContentView, since it looks up views in that layout; the annotation covers
     * the unchecked casts of the two Serializable extras.
     */
    @SuppressWarnings("unchecked")
    private void initExamMarkCard() {

        mListView = (ListView)findViewById(R.id.exam_mark_list);

        // 从应用全局变量取出用户的ID
        mMyApplication = (MyApplication) this.getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();

        // 接收上一界面传值
        Bundle bundle = getIntent().getExtras();
        mExamPaperModule = (List<ExamPaper.ExamPaperModule>) bundle.getSerializable("exam_module");
        examId = bundle.getInt("exam_id", 0);
        exam2Id = bundle.getInt("exam2_id", 0);
        exam3Id = bundle.getInt("exam3_id", 0);
        subjectId =  bundle.getInt("course_id", 0);
        examResultId = bundle.getString("exam_result_id");
        moduleId = bundle.getInt("module_id", 0);
        questionId = bundle.getInt("question_id", 0);
        examTltle = bundle.getString("exam_tltle");
        examType = bundle.getInt("exam_type", 0);
        timeLimit = bundle.getLong("time_limit", 0);
        // The adapter below gets this same map instance, and submitConfirm later reads grades from
        // it by question id.
        chooseHashMap = (HashMap<Integer, String>) bundle.getSerializable("mark");

        markSubmit = (TextView) findViewById(R.id.exam_mark_submit);
        markSubmit.setOnClickListener(mOnClickListener);


        // The dialog is built once here and reused; the cast below needs the progress image's
        // background to be an AnimationDrawable.
        mDialog = CustomProgressDialog.createDialogType4(this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();



        // Built from the module list and grade map read above.
        mExamMarkCardAdapter = new ExamMarkCardAdapter(ExamMarkCardActivity.this, mExamPaperModule, chooseHashMap);
        mListView.setAdapter(mExamMarkCardAdapter);
        backBtn = (ImageButton) findViewById(R.id.exam_mark_card_back_btn);
        backBtn.setOnClickListener(mOnClickListener);


    }


    /**
     * 发评分请求
     */
    private void postMark(int moduleId, int questionId, String choice) {
        // The user id goes into the query string, while the rest of the request travels as POST
        // parameters.
        String strUrl = String.format("https://www.learning-app.example/api/online_learning/set_question_score.php?user_id=%s", userId);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("exam_id", examId);
        params.put("course_id", subjectId);
        // These are the method's moduleId and questionId parameters, which hide the fields of the
        // same names, so each request carries its own question.
        params.put("module_id", moduleId);
        params.put("user_score", choice);
        params.put("question_id", questionId);
        params.put("exam_result_id", examResultId);
        XUtil.Post(strUrl, params, new MyCallBack() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request clears success, so the last reply shows the failure
                // toast instead of opening the report.
                super.onError(ex, isOnCallback);
                pendingCount--;
                mDialog.dismiss();
                animationDrawable.stop();
                success = false;
                Toast.makeText(ExamMarkCardActivity.this, "评分失败" + ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Each reply lowers the count before any check, so the zero tests below count this
                // reply as well; with three graded questions the count goes 3, 2, 1, 0, and only
                // the third reply decides the outcome.
                pendingCount--;
                mDialog.dismiss();
                animationDrawable.stop();
                // A reply containing "user id is empty" still lowers the count but leaves success
                // as it is and shows nothing.
                if (result.contains("user id is empty")) {
                } else if (result.contains("error:")) {
                    success = false;
                    if (pendingCount == 0) {
                        Toast.makeText(ExamMarkCardActivity.this, "评分失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (result.equals("0")) {
                        // A "0" reply marks this grade as rejected; the failure toast shows
                        // if this is the last reply of the submit.
                        if (pendingCount == 0) {
                            Toast.makeText(ExamMarkCardActivity.this, "评分失败", Toast.LENGTH_LONG).show();
                        }
                        success = false;
                    } else if (pendingCount == 0) {
                        if (success) {
                            Toast.makeText(ExamMarkCardActivity.this, "评分成功", Toast.LENGTH_LONG).show();
                            // 跳转到报告页界面
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("exam_id", examId);
                            bundle.putInt("exam2_id", exam2Id);
                            bundle.putInt("exam3_id", exam3Id);
                            bundle.putInt("course_id", subjectId);
                            bundle.putString("exam_tltle", examTltle);
                            bundle.putInt("exam_type", examType);
                            bundle.putLong("time_limit", timeLimit);
                            intent.putExtras(bundle);
                            intent.setClass(ExamMarkCardActivity.this, QuestionReportActivity.class);
                            // The broadcast goes out before the report starts and before this
                            // activity finishes, so receivers in this package can close
                            // themselves.
                            Intent intent1 = new Intent();
                            intent1.setAction("finish_activity");
                            intent1.setPackage("com.ixrorio.xuedao.identify");
                            sendBroadcast(intent1);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ExamMarkCardActivity.this, "评分失败", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            }


            @Override
            public void onStarted() {
                super.onStarted();
                // Shown again for each request started; the text and animation are reset each
                // time.
                mDialog.show();
                remindWords.setText("正在评分，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }
        });

    }

    /**
     * Builds the confirm dialog and wires its two buttons; nothing is posted until ensure is
     * tapped.
     */
    private void submitConfirm() {

        niftyDialogBuilder = CustomAlertDialog.niftyDialogType1(ExamMarkCardActivity.this, "确认提交评分？",
                "提交", "确定", "取消", false, true);
        Button buttonEnsure = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_ensure);
        buttonEnsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records whether at least one question had a non-empty grade, which picks between
                // posting and going straight to the report.
                boolean isNoNull = false;
                // Both fields persist across submits, so they are reset here before the loop
                // raises pendingCount once per posted grade.
                success = true;
                pendingCount = 0;
                // 提交所有已评分的试题
                for (int i = 0; i < mExamPaperModule.size(); i++) {
                    for (int j = 0; j < mExamPaperModule.get(i).getQuestion().size(); j++) {
                        if (!chooseHashMap.get(mExamPaperModule.get(i).getQuestion().get(j).getQuestion_id()).equals("")) {
                            isNoNull = true;
                            pendingCount++;
                            // Each graded question is posted as its own request, and the loop does
                            // not wait for replies. The callback acts on the result once the
                            // last reply of the submit arrives.
                            postMark(mExamPaperModule.get(i).getModule_id(), mExamPaperModule.get(i).getQuestion().get(j).getQuestion_id(), chooseHashMap.get(mExamPaperModule.get(i).getQuestion().get(j).getQuestion_id()));

                        }
                    }
                }
                // With no graded question no request is sent, so no callback will open the report;
                // this branch opens it directly with the same extras as the success path.
                if (!isNoNull) {
                    // 跳转到报告页界面
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("exam_id", examId);
                    bundle.putInt("exam2_id", exam2Id);
                    bundle.putInt("exam3_id", exam3Id);
                    bundle.putInt("course_id", subjectId);
                    bundle.putString("exam_tltle", examTltle);
                    bundle.putInt("exam_type", examType);
                    bundle.putLong("time_limit", timeLimit);
                    intent.putExtras(bundle);
                    intent.setClass(ExamMarkCardActivity.this, QuestionReportActivity.class);
                    Intent intent1 = new Intent();
                    intent1.setAction("finish_activity");
                    intent1.setPackage("com.ixrorio.xuedao.identify");
                    sendBroadcast(intent1);
                    startActivity(intent);
                    finish();
                }
                // Runs in both paths, after the requests have been queued or the report started.
                niftyDialogBuilder.dismiss();
            }
        });
        Button buttonCancel = (Button) niftyDialogBuilder.findViewById(R.id.alert_dialog_cancle);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; grades and counters stay as they were.
                niftyDialogBuilder.dismiss();
            }
        });
    }


}
