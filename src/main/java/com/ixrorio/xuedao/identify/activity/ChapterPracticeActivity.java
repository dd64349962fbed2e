/*
 * Shows the user's chapter-practice progress for one subject and opens a practice screen for the
 * chapter, section or last-practised item they choose. onCreate first binds views and reads the
 * app state and intent extras, then requestChapter fetches the chapter tree as JSON, parses it
 * with Gson into mChapterPractice, and fills the expandable list and the progress summary. The
 * group, child and click listeners, and the permission callback, all read mChapterPractice and the
 * stored learnType and positions, then hand off to enterLearn or start the screen directly.
 * UpdateReceiver reloads the data when the app broadcasts "exam_update" or "finish_activity", and
 * onDestroy unregisters it.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ChapterPracticeAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.ChapterPractice;
import com.ixrorio.xuedao.identify.domain.StudentDetails;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.PowerManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.myinterface.PowerLisenter;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 章节练习页面
 */
public class ChapterPracticeActivity extends BaseActivity {
    public UserInfo mUserInfo;
    private StudentDetails mStudentDetails;
    private TextView questionTotalNum;  // 题目总数
    private TextView questionDoNum; //已做题目
    private LinearLayout lastPracticeLayout;    //上次练习到
    private TextView lastPracticePosition;  // 上次练习到的章节
    private TextView continuePracticeBtn;   // 继续练习/开始练习
    private LinearLayout practiceLayout;    // 章节练习练习结果
    private LinearLayout practiceTipsLayout;    // 章节
    private TextView practiceUndo;
    private TextView practiceFinish;    // 本门科目所有题目已做完
    private ImageButton backBtn;    // 返回按钮
    private ExpandableListView mListView;   // 科目章节列表
    private Dialog mDialog;             // 进度条对话框
    private TextView remindWords;       // 提示语
    private ImageView progressBar;      // loading
    private AnimationDrawable animationDrawable;    // loading动画
    private int mukeType;
    private int subjectId;  // 科目id
    private int isPay;
    private int isFree;
    private boolean isNeedVerify;   // 是否需要验证
    private boolean isMyCourse; // 是否从我的课程进入
    private ChapterPractice mChapterPractice;
    private ChapterPracticeAdapter mChapterPracticeAdapter;
    private UpdateReceiver mReceiver;
    private int learnType;  // 1：group  2：child  3：last
    private int choosegroupPos; // 选择父项Position
    private int chooseChildPos; // 选择子项Position
    /**
     * Handles taps on a chapter (group) row. It always returns true, so the list never runs its
     * own expand/collapse; every group stays expanded as onSuccess left it.
     */
    private ExpandableListView.OnGroupClickListener mGroupClickListener = new ExpandableListView.OnGroupClickListener() { // 点击父项Item
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                    long id) {
            // The learn type and position are stored in fields before any permission check,
            // because powerLisenter reads them later to resume the same entry.
            learnType = 1;
            choosegroupPos = groupPosition; // 记录当前点击章节position
            Intent intent = new Intent();
            // A chapter with no questions swallows the tap and opens nothing, for example a
            // chapter whose question_num is 0.
            if (mChapterPractice.getChapter().get(groupPosition).getQuestion_num() == 0) {
                return true;
            }
            // 判断是否是从我的课程点过来
            if (!isMyCourse) {
                // A paid chapter (cost_type 2) reached outside "my course" must pass a
                // PowerManager check; any other chapter, and every chapter when isMyCourse is
                // true, goes straight to enterLearn.
                if (mChapterPractice.getChapter().get(groupPosition).getCost_type() == 2) {
                    // 是否是从我的课程进入
                    if (!isMyCourse) {
                        // requestPower is called with code 6 and the chapter's object_id as a
                        // string. When it returns false, nothing opens now; if the check later
                        // succeeds, powerLisenter opens the chapter instead.
                        if (!new PowerManager(ChapterPracticeActivity.this, powerLisenter)
                                .requestPower(6, mChapterPractice.getChapter().get(groupPosition).getObject_id() + "")) {
                            return true;
                        }
                    }
                    enterLearn(learnType, choosegroupPos, 0);
                    return true;
                } else {
                    enterLearn(learnType, choosegroupPos, 0);
                }
            } else {
                enterLearn(learnType, choosegroupPos, 0);
            }

            return true;
        }
    };
    /**
     * Handles taps on a section (child) row. It follows the same rule as the group listener: a
     * paid chapter outside "my course" needs a PowerManager check, here with code 7.
     */
    ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {// 点击子项Item
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                    int childPosition, long id) {
            // The group and child positions are saved in fields so that enterLearn, either now or
            // from powerLisenter, opens the same section.
            learnType = 2;
            choosegroupPos = groupPosition; // 记录当前点击章节position
            chooseChildPos = childPosition; // 记录当前点击节position
            if (!isMyCourse) {
                if (mChapterPractice.getChapter().get(groupPosition).getCost_type() == 2) {
                    // 判断是否是从我的课程进入
                    if (isMyCourse ||
                            new PowerManager(ChapterPracticeActivity.this, powerLisenter)
                                    .requestPower(7, mChapterPractice.getChapter().get(groupPosition).getSection().get(childPosition) + "")) {
                        // This runs only when requestPower returns true; otherwise the section
                        // opens only if powerLisenter reports success later.
                        enterLearn(learnType, choosegroupPos, chooseChildPos);
                    }
                } else {
                    enterLearn(learnType, choosegroupPos, chooseChildPos);
                }
            } else {
                enterLearn(learnType, choosegroupPos, chooseChildPos);
            }

            // Returning false means the child tap is not marked as fully handled.
            return false;
        }
    };
    /**
     * This callback runs after an asynchronous permission check. It reuses whatever learnType,
     * choosegroupPos and chooseChildPos were stored by the most recent tap.
     */
    private PowerLisenter powerLisenter = new PowerLisenter() {
        @Override
        public void onPowerSuccess(boolean isAuthority) {
            // A successful check without authority does nothing, and a failed check is ignored.
            if (isAuthority) {
                enterLearn(learnType, choosegroupPos, chooseChildPos);
            }
        }

        @Override
        public void onPowerFailure() {

        }
    };
    /**
     * Handles the back button, the "last practice" and "continue" entries, and the reload id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chapter_practice_back_btn:    // 返回
                    finish();
                    break;
                case R.id.last_practice_position:   // 上次进入页面
                case R.id.continue_practice_btn:
                    // Both the title and the button build the intent here with the same extras as
                    // enterLearn's last-practice branch, taken from exam_result_last.
                    learnType = 3;
                    Intent intentLast = new Intent();
                    intentLast.setClass(ChapterPracticeActivity.this, ChapterPracticeFiltrateActivity.class);
                    intentLast.putExtra("subject_id", subjectId);
                    intentLast.putExtra("object_type", mChapterPractice.getExam_result_last().getObject_type());
                    intentLast.putExtra("object_id", mChapterPractice.getExam_result_last().getObject_id());
                    intentLast.putExtra("object_title", mChapterPractice.getExam_result_last().getExam_title());
                    intentLast.putExtra("is_need_verify", isNeedVerify);
                    startActivity(intentLast);
                    break;
                case R.id.reload:   // 章节重新加载
                    requestChapter();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_practice);
        initChapterPractice();
        requestChapter();
    }

    /**
     * Reads the college type, user id, major id and study type from MyApplication, then the intent
     * extras, then binds the views and listeners. It must run before requestChapter, which uses
     * these values to build the request.
     */
    private void initChapterPractice() {
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        userId = mMyApplication.getUserInfo().getUser_id();
        majorId = mMyApplication.getMajorId();
        userStudyType = mMyApplication.getUserStudyType();
        Intent intent = getIntent();
        Bundle bundleInfoBundle = intent.getExtras();
        // The user_info and student_details extras are read only when the intent carries a bundle;
        // otherwise both fields stay null.
        if (bundleInfoBundle != null) {
            mUserInfo = (UserInfo) bundleInfoBundle.getSerializable("user_info");
            mStudentDetails = (StudentDetails) intent.getExtras().get("student_details");
        }
        // An int extra that is missing reads as 0, and a boolean extra as false, so a bare intent
        // requests subject 0 as a non-"my course" visit.
        mukeType = intent.getIntExtra("student_type", 0);
        subjectId = intent.getIntExtra("subject_id", 0);
        isPay = intent.getIntExtra("is_pay", 0);
        isFree = intent.getIntExtra("is_free", 0);
        isNeedVerify = intent.getBooleanExtra("is_need_verify", false);
        isMyCourse = intent.getBooleanExtra("is_my_course", false); // 是否是从我的课程进入的，默认为否
        mListView = (ExpandableListView) findViewById(R.id.chapter_practice_list);
        mListView.setOnGroupClickListener(mGroupClickListener);
        mListView.setOnChildClickListener(mOnChildClickListener);
        mParentLayout = (RelativeLayout) findViewById(R.id.chapter_practice_parent_layout);
        mUnusualView = (View) findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        questionTotalNum = (TextView) findViewById(R.id.question_total_num);
        questionDoNum = (TextView) findViewById(R.id.question_do_num);
        practiceLayout = (LinearLayout) findViewById(R.id.practice_layout);
        practiceTipsLayout = (LinearLayout) findViewById(R.id.practice_tips_layout);
        lastPracticeLayout = (LinearLayout) findViewById(R.id.last_practice_layout);
        lastPracticePosition = (TextView) findViewById(R.id.last_practice_position);
        continuePracticeBtn = (TextView) findViewById(R.id.continue_practice_btn);
        continuePracticeBtn.setOnClickListener(mOnClickListener);
        lastPracticePosition.setOnClickListener(mOnClickListener);
        practiceFinish = (TextView) findViewById(R.id.practice_finish);
        practiceUndo = (TextView) findViewById(R.id.practice_undo);
        backBtn = (ImageButton) findViewById(R.id.chapter_practice_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        // The receiver is registered here and unregistered in onDestroy, so it listens for the
        // whole life of the activity.
        mReceiver = new UpdateReceiver(ChapterPracticeActivity.this);
        mReceiver.registerAction();
        // The loading dialog and its animation are only looked up here; nothing in this activity
        // shows the dialog or starts the animation.
        mDialog = CustomProgressDialog.createDialogType5(ChapterPracticeActivity.this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();
    }


    /**
     * Fetches the subject's chapter list with a GET request. The user id, college type and subject
     * id go in the query string, and the action, login type, major id and, for "my course", the
     * study type go in params. It also runs again on reload taps and on broadcasts, each time
     * rebuilding the adapter from the fresh data.
     */
    private void requestChapter() {
        String mRequestUrl = String.format("https://www.practice-host.example/api/college/exam_bank/exam_list.php?user_id=%s&project_type=%s&subject_id=%s",
                userId, collegeType, subjectId);
        Map<String, String> params = new HashMap<>();
        params.put("action", "all");
        params.put("login_type", "zs");
        params.put("search_class_id_bj", majorId);
        // user_study_type is sent only when the page was opened from "my course".
        if (isMyCourse) {   // 是否是从我的课程进入的
            params.put("user_study_type", userStudyType);
        }
        XUtil.Get(mRequestUrl, params, new MyCallBack<String>(ChapterPracticeActivity.this, mParentLayout, true, true, mUnusualView, "题目") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" is treated as no data. In that case the earlier list and
                // summary are left unchanged.
                if (result.equals("0")) return;

                Gson gson = new Gson();
                // Parsing replaces mChapterPractice, and every listener reads this field, so the
                // taps act on the latest data.
                mChapterPractice = gson.fromJson(result, ChapterPractice.class);
                mChapterPracticeAdapter = new ChapterPracticeAdapter(ChapterPracticeActivity.this, mChapterPractice.getChapter());
                mListView.setAdapter(mChapterPracticeAdapter);
                // With no questions in the subject, the empty view is shown with its reload button
                // hidden, and the summary and group expansion are skipped.
                if (mChapterPractice.getQuestion_total() == 0) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无题目内容");
                    reload.setVisibility(View.GONE);
                    return;
                }
                practiceLayout.setVisibility(View.VISIBLE);
                questionTotalNum.setText(mChapterPractice.getQuestion_total() + "");
                questionDoNum.setText(mChapterPractice.getQuestion_do_total() + "");
                // The summary state comes from the counts. With 50 questions and 0 done it shows
                // the not-started text and hides the tips. With 50 done it shows the finished
                // message and hides the last-practice row. With 20 done it shows
                // exam_result_last's title.
                if (mChapterPractice.getQuestion_do_total() == 0) { // 如果用户未进行过练习
                    lastPracticePosition.setText("还未开始练习");
                    practiceTipsLayout.setVisibility(View.GONE);
                } else if (mChapterPractice.getQuestion_do_total() == mChapterPractice.getQuestion_total()) {// 如果用户的所有题目都已经完成
                    lastPracticePosition.setText("恭喜你，已完成本科目所有题目");
                    practiceFinish.setVisibility(View.VISIBLE);
                    practiceTipsLayout.setVisibility(View.VISIBLE);
                    lastPracticeLayout.setVisibility(View.GONE);
                    practiceUndo.setVisibility(View.GONE);
                } else {
                    lastPracticeLayout.setVisibility(View.VISIBLE);
                    practiceTipsLayout.setVisibility(View.VISIBLE);
                    lastPracticePosition.setText(mChapterPractice.getExam_result_last().getExam_title());
                    practiceFinish.setVisibility(View.GONE);
                    practiceUndo.setVisibility(View.GONE);
                }
                // Each group is expanded after loading. Since group taps are consumed, they stay
                // expanded.
                for (int i = 0; i < mChapterPractice.getChapter().size(); i++) {
                    mListView.expandGroup(i);
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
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
     * 根据不同的章节-组和子节选项进入不同的练习答题详情
     *
     * @param learnType      1：group  2：child  其他：上次练习
     * @param choosegroupPos 父节位置
     * @param chooseChildPos 子节位置
     */
    private void enterLearn(int learnType, int choosegroupPos, int chooseChildPos) {
        // Every branch opens ChapterPracticeFiltrateActivity with the subject id, the verify flag
        // and the chosen item's object type, id and title. Only the source of the item differs: a
        // chapter, a section, or exam_result_last.
        Intent intent = new Intent();
        if (learnType == 1) {   // 父节内容
            // This repeats the empty-chapter guard, because powerLisenter can reach this method
            // without passing through the group listener's own check.
            if (mChapterPractice.getChapter().get(choosegroupPos).getQuestion_num() == 0) {
                return;
            }
            intent.setClass(this, ChapterPracticeFiltrateActivity.class);
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("object_type", mChapterPractice.getChapter().get(choosegroupPos).getObject_type());
            intent.putExtra("object_id", mChapterPractice.getChapter().get(choosegroupPos).getObject_id());
            intent.putExtra("object_title", mChapterPractice.getChapter().get(choosegroupPos).getExam_title());
            intent.putExtra("is_need_verify", isNeedVerify);
            startActivity(intent);

        } else if (learnType == 2) {   // 子节内容
            intent.setClass(this, ChapterPracticeFiltrateActivity.class);
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("object_type", mChapterPractice.getChapter().get(choosegroupPos).getSection().get(chooseChildPos).getObject_type());
            intent.putExtra("object_id", mChapterPractice.getChapter().get(choosegroupPos).getSection().get(chooseChildPos).getObject_id());
            intent.putExtra("object_title", mChapterPractice.getChapter().get(choosegroupPos).getSection().get(chooseChildPos).getExam_title());
            intent.putExtra("is_need_verify", isNeedVerify);
            startActivity(intent);
        } else { // 继续练习
            intent.setClass(this, ChapterPracticeFiltrateActivity.class);
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("object_type", mChapterPractice.getExam_result_last().getObject_type());
            intent.putExtra("object_id", mChapterPractice.getExam_result_last().getObject_id());
            intent.putExtra("object_title", mChapterPractice.getExam_result_last().getExam_title());
            intent.putExtra("is_need_verify", isNeedVerify);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered. The catch keeps onDestroy
        // from failing in that case.
        try {
            if (mReceiver != null)
                unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so onReceive can call requestChapter on this activity. The context
     * passed in is the activity, which matches the unregisterReceiver call in onDestroy.
     */
    class UpdateReceiver extends BroadcastReceiver {
        private Context context;

        public UpdateReceiver(Context context) {
            this.context = context;
        }

        public void registerAction() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("exam_update");
            filter.addAction("finish_activity");
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Both actions
            // trigger the same reload.
            ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A broadcast with a null action would throw here, and the surrounding catch only
                // logs it.
                if (intent.getAction().equals("exam_update") || intent.getAction().equals("finish_activity")) {
                    requestChapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
