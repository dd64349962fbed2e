/*
 * Builds a learning-center screen for one subject, using the subject, student and user data passed
 * in the launching Intent. initMyLearningCenter binds the views, then dealMoudule turns the
 * application's ProjectModule into parallel title, background, explanation and id lists that feed
 * the module grid. Position i in the grid always matches position i in engagedMoudleId, so a tap
 * or a "start_learn" broadcast resolves to a module id and opens the matching screen with the
 * subject extras. requestLearnScore then fetches the student's online score and reveals the scroll
 * content when the request ends. UpdateReceiver is registered during setup and unregistered in
 * onDestroy.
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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.LearningCenterEvent2Adapter;
import com.ixrorio.xuedao.identify.adapter.MyLearningCenterLiveAdapter;
import com.ixrorio.xuedao.identify.adapter.MyLearningCenterPlaybackAdapter;
import com.ixrorio.xuedao.identify.adapter.QuestionBankEventAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.MyLearningCenter;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.SyLinearLayoutManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.mvp.ui.activity.LiveActivity;
import com.ixrorio.xuedao.identify.utils.StringUtils;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;
import com.ixrorio.xuedao.identify.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 我的学习中心
 */
public class MyLearningCenterActivity extends BaseHeaderActivity {

    /**
     * The horizontal layout managers for these two RecyclerViews are set in initMyLearningCenter.
     */
    private RecyclerView mPlaybackList, mCourseList;
    private RelativeLayout playbackLayout, courseLayout, liveListLayout, practiceLayout;
    private ListViewForScrollView liveList;
    private MyLearningCenterPlaybackAdapter mPlaybackAdapter, mCourseAdapter;
    private MyLearningCenterLiveAdapter mLiveAdapter;
    private GridViewForScrollView learningCenterEvent;
    private TextView learningTitle, liveMore, palyBackMore, courseMore, practiceMore, remindWords,
            liveEmpty, playbackEmpty, courseEmpty, certificateitle, lastPractice, practiceEmpty, practiceBtn;
    private ImageButton backBtn;
    private QuestionBankEventAdapter mEventAdapter;
    private LearningCenterEvent2Adapter mEvent2Adapter;
    /**
     * Order matters here: the grid adapter reads vaidColumnTitle, vaidColumnBg and
     * vaidColumnExplain by position, and the click handler maps the same position through
     * engagedMoudleId, so all four lists must be appended in step.
     */
    private List<String> mouduleList;
    private List<Integer> engagedMoudleId;//已开启的大纲id集合
    /**
     * Only ids in this array reach the grid. The order shown on screen comes from the server list,
     * not from this array.
     */
    private Integer[] vaidMoudleId;//有效大纲id集合
    /**
     * These lists are created once and passed by reference to LearningCenterEvent2Adapter, so a
     * refill in dealMoudule changes what the adapter holds without creating a new adapter.
     */
    private List<String> vaidColumnTitle;
    private List<Integer> vaidColumnBg;
    private List<String> vaidColumnExplain;
    public UserInfo.StudentInfo mStudentInfo;
    public UserInfo mUserInfo;
    private MyLearningCenter mMyLearningCenter;
    private Dialog mDialog;
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;
    private ScrollView mScrollView;
    private ProjectModule mProjectModule;
    private LinearLayout textbookBtn, dataDownBtn;
    /**
     * objectId, objectType and mukeType come from Intent int extras and default to 0 when absent.
     * They are forwarded to every child screen and to the score request.
     */
    private int degreeEnglishId, orderId;
    private int objectId, objectType, mukeType;
    private String title, objectTitle, objectImage;
    private boolean specialRight;
    /**
     * Lookup tables keyed by module id. dealMoudule copies from them into the parallel lists, so
     * an id with no entry adds a null background or explanation.
     */
    private HashMap<Integer, Integer> columnBg;
    private HashMap<Integer, String> columnExplain;
    private UpdateReceiver mReceiver;
    private LinearLayout topLayout;
    private TextView learnScore;

    /**
     * Forwarded as a Serializable extra to the exam, statistics, sign-in and question-bank
     * screens.
     */
    private StudentDetailsInfo mStudentDetailsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_learning_center);
        // Tints the status bar with the app's common green, with 0 alpha.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.common_green), 0);
        // Setup must run first: the score callback writes to learnScore, mScrollView and
        // topLayout, and the request URL uses userId and collegeType, all of which are assigned
        // here.
        initMyLearningCenter();
        requestLearnScore();

    }

    private void initMyLearningCenter() {
        Intent intent = getIntent();
        // getExtras() must be non-null, because every extra below is read through it. The casts
        // need the caller to put exactly these Serializable types.
        mStudentDetailsInfo = (StudentDetailsInfo) intent.getExtras().get("student_details");
        mUserInfo = (UserInfo) intent.getExtras().getSerializable("user_info");
        mStudentInfo = (UserInfo.StudentInfo) intent.getExtras().getSerializable("student_info");
        objectTitle = intent.getStringExtra("object_title");
        objectImage = intent.getStringExtra("object_image");
        objectId = intent.getIntExtra("object_id", 0);
        objectType = intent.getIntExtra("object_type", 0);
        mukeType = intent.getIntExtra("student_type", 0);
        specialRight = intent.getBooleanExtra("special_right", false);
        title = intent.getStringExtra("title");
        // mMyApplication, collegeType, userId, mParentLayout and the mUnusual* fields are not
        // declared in this class, so they come from BaseHeaderActivity.
        mMyApplication = (MyApplication) getApplication();
        collegeType = mMyApplication.getCollegeType();
        mProjectModule = mMyApplication.getProjectModule();
        // userId is only assigned when the application holds a user; otherwise it keeps its
        // inherited value, which then goes into the score request.
        if (mMyApplication.getUserInfo() != null)
            userId = mMyApplication.getUserInfo().getUser_id();

        // mParentLayout is also handed to MyCallBack in requestLearnScore.
        mParentLayout = (RelativeLayout) findViewById(R.id.learning_center_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        learningTitle = (TextView) findViewById(R.id.learning_center_title);
        // With no "object_title" extra, the header falls back to the fixed label "在线学习".
        if (objectTitle != null) {
            learningTitle.setText(objectTitle);
        } else {
            learningTitle.setText("在线学习");
        }
        learningCenterEvent = (GridViewForScrollView) findViewById(R.id.learning_center_event);
        learningCenterEvent.setOnItemClickListener(mOnItemClickListener);
        liveListLayout = (RelativeLayout) findViewById(R.id.live_list_layout);
        playbackLayout = (RelativeLayout) findViewById(R.id.playback_list_layout);
        courseLayout = (RelativeLayout) findViewById(R.id.course_list_layout);
        practiceLayout = (RelativeLayout) findViewById(R.id.practice_layout);
        // The tables and lists must exist before dealMoudule reads and fills them, which is why
        // they are built ahead of that call.
        vaidColumnTitle = new ArrayList<>();
        vaidColumnBg = new ArrayList<>();
        vaidColumnExplain = new ArrayList<>();
        columnBg = new HashMap<>();
        vaidMoudleId = new Integer[]{183, 184, 185, 186, 187, 197, 201};
        engagedMoudleId = new ArrayList<>();
        columnExplain = new HashMap<>();
        columnBg.put(183, R.drawable.event_questionbank_bg);
        columnBg.put(184, R.drawable.event_course_bg);
        columnBg.put(185, R.drawable.event_live_bg);
        columnBg.put(186, R.drawable.event_exam_bg);
        columnBg.put(201, R.drawable.event_signin_record_bg);
        columnBg.put(187, R.drawable.event_statistics_bg);
        columnBg.put(197, R.drawable.event_courseware_bg);
        columnExplain.put(183, "丰富的题库资源，提供不同做题模式");
        columnExplain.put(184, "锁定大纲解读各章节考试重难点");
        columnExplain.put(185, "直播串讲，直播+直播回放");
        columnExplain.put(186, "准确掌握考试重点");
        columnExplain.put(201, "记录签到明细");
        columnExplain.put(187, "统计各项学习内容详情");
        columnExplain.put(197, "丰富的课件资料，提供辅助学习");
        liveList = (ListViewForScrollView) findViewById(R.id.live_list);
        mPlaybackList = (RecyclerView) findViewById(R.id.playback_list);
        mCourseList = (RecyclerView) findViewById(R.id.course_list);
        // Each RecyclerView needs its own layout manager instance, because one manager cannot be
        // attached to two RecyclerViews.
        SyLinearLayoutManager m1 = new SyLinearLayoutManager(this);
        m1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPlaybackList.setLayoutManager(m1);
        SyLinearLayoutManager m2 = new SyLinearLayoutManager(this);
        m2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCourseList.setLayoutManager(m2);
        lastPractice = (TextView) findViewById(R.id.last_practice);
        practiceBtn = (TextView) findViewById(R.id.continue_practice_btn);
        practiceBtn.setOnClickListener(mOnClickListener);
        liveMore = (TextView) findViewById(R.id.live_more);
        liveMore.setOnClickListener(mOnClickListener);
        palyBackMore = (TextView) findViewById(R.id.playback_more);
        palyBackMore.setOnClickListener(mOnClickListener);
        courseMore = (TextView) findViewById(R.id.course_more);
        courseMore.setOnClickListener(mOnClickListener);
        practiceMore = (TextView) findViewById(R.id.practice_more);
        practiceMore.setOnClickListener(mOnClickListener);
        backBtn = (ImageButton) findViewById(R.id.learning_center_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        mScrollView = (ScrollView) findViewById(R.id.learning_sv);
        liveEmpty = (TextView) findViewById(R.id.live_list_empty);
        playbackEmpty = (TextView) findViewById(R.id.playback_list_empty);
        courseEmpty = (TextView) findViewById(R.id.course_list_empty);
        practiceEmpty = (TextView) findViewById(R.id.practice_list_empty);
        backBtn = (ImageButton) findViewById(R.id.learning_center_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        // The progress dialog is built now, and its content text, image and frame animation are
        // taken from the dialog's own layout rather than from the activity.
        mDialog = CustomProgressDialog.createDialogType5(this);
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        progressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        animationDrawable = (AnimationDrawable) progressBar.getBackground();
        textbookBtn = (LinearLayout) findViewById(R.id.textbook_btn);
        dataDownBtn = (LinearLayout) findViewById(R.id.data_down_btn);
        textbookBtn.setOnClickListener(mOnClickListener);
        dataDownBtn.setOnClickListener(mOnClickListener);
        topLayout = findViewById(R.id.top_layout);
        learnScore = findViewById(R.id.learn_score);
        // dealMoudule must run after textbookBtn and dataDownBtn are bound, because it may hide
        // them, and before the adapter is built from the lists it fills.
        dealMoudule();
        mEvent2Adapter = new LearningCenterEvent2Adapter(this, vaidColumnTitle, vaidColumnBg, vaidColumnExplain);
        learningCenterEvent.setAdapter(mEvent2Adapter);
        // The receiver holds this activity as its Context, and onDestroy unregisters it.
        mReceiver = new UpdateReceiver(this);
        mReceiver.registerAction();
    }

    private void requestLearnScore() {
        // The query carries userId, collegeType and objectId, in that order, as the user_id,
        // project_type and subject_id parameters.
        XUtil.Get(String.format("https://www.school.example/api/college/learn_system/get_student_score.php?user_id=%s&project_type=%s&subject_id=%s",
                userId, collegeType, objectId), null, new MyCallBack(this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // These defaults stand if parsing fails partway. If "rule_id" is missing, ruleId
                // stays 0 and the label is hidden. If rule_id parses but "score" does not, both
                // strings stay empty and the text reads "线上学习得分：/分".
                String score = "", countScore = "";
                int ruleId = 0;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ruleId = jsonObject.getInt("rule_id");
                    score = jsonObject.getString("score");
                    countScore = jsonObject.getString("count_score");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-zero rule_id shows the score. For example, rule_id 3 with score "12" and
                // count_score "20" shows "线上学习得分：12/20分".
                if (ruleId != 0) {
                    learnScore.setVisibility(View.VISIBLE);
                    learnScore.setText("线上学习得分：" + score + "/" + countScore + "分");
                } else {
                    learnScore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            // xUtils calls onFinished after success, error or cancel, so the scroll content and
            // top layout appear whatever the outcome.
            @Override
            public void onFinished() {
                super.onFinished();
                mScrollView.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 重组栏目内容
     */
    private void dealMoudule() {
        List<ProjectModule.ProjectModuleInfo> mProjectModuleInfoList = new ArrayList<>();
        // The module data is read again from the application, so a later call sees the current
        // project configuration.
        mProjectModule = mMyApplication.getProjectModule();
        vaidColumnTitle.clear();
        vaidColumnBg.clear();
        engagedMoudleId.clear();
        // getStudy_system() must be non-null. An empty list falls back to six fixed columns: ids
        // 183, 184, 185, 186, 201 and 187, in that order. 197 is not among them.
        if (mProjectModule.getStudy_system().size() == 0) {
            vaidColumnTitle.add("作业");
            vaidColumnTitle.add("视频");
            vaidColumnTitle.add("直播");
            vaidColumnTitle.add("模拟考试");
            vaidColumnTitle.add("签到记录");
            vaidColumnTitle.add("学习统计");
            vaidColumnBg.add(columnBg.get(183));
            vaidColumnBg.add(columnBg.get(184));
            vaidColumnBg.add(columnBg.get(185));
            vaidColumnBg.add(columnBg.get(186));
            vaidColumnBg.add(columnBg.get(201));
            vaidColumnBg.add(columnBg.get(187));
            vaidColumnExplain.add(columnExplain.get(183));
            vaidColumnExplain.add(columnExplain.get(184));
            vaidColumnExplain.add(columnExplain.get(185));
            vaidColumnExplain.add(columnExplain.get(186));
            vaidColumnExplain.add(columnExplain.get(201));
            vaidColumnExplain.add(columnExplain.get(187));
            engagedMoudleId.add(183);
            engagedMoudleId.add(184);
            engagedMoudleId.add(185);
            engagedMoudleId.add(186);
            engagedMoudleId.add(201);
            engagedMoudleId.add(187);
        } else {
            // Walks the server list in order and keeps only ids found in vaidMoudleId. For
            // example, server ids [184, 300, 183] give the grid entries 184 then 183, and
            // engagedMoudleId becomes [184, 183].
            for (int i = 0; i < mProjectModule.getStudy_system().size(); i++) {
                ProjectModule.ProjectModuleInfo mProjectModuleInfo = mProjectModule.getStudy_system().get(i);
                if (Arrays.asList(vaidMoudleId).contains(mProjectModuleInfo.getIm_id())) {
                    vaidColumnTitle.add(mProjectModuleInfo.getIm_title());
                    vaidColumnBg.add(columnBg.get(mProjectModuleInfo.getIm_id()));
                    vaidColumnExplain.add(columnExplain.get(mProjectModuleInfo.getIm_id()));
                    engagedMoudleId.add(mProjectModuleInfo.getIm_id());
                }
                // Ids 264 and 265 are not in vaidMoudleId, so they never reach the grid. Their
                // presence only hides the textbook or data-download button. These checks run only
                // in this branch, so the empty-list fallback leaves both buttons visible.
                if (mProjectModuleInfo.getIm_id() == 264) {
                    textbookBtn.setVisibility(View.GONE);
                }
                if (mProjectModuleInfo.getIm_id() == 265) {
                    dataDownBtn.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Converts the tapped grid position into a module id through engagedMoudleId. This relies on
     * dealMoudule having appended that list in the same order as the adapter's lists.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent mIntent = new Intent();
            Bundle bundle = new Bundle();
            // An id with no matching case below does nothing, because the switch has no default.
            int moudleId = engagedMoudleId.get(position);
            switch (moudleId) {
                case 183:
                    mIntent.setClass(MyLearningCenterActivity.this, QuestionBankDetailsActivity.class);
                    mIntent.putExtra("subject_title", objectTitle);
                    mIntent.putExtra("subject_id", objectId);
                    mIntent.putExtra("class_level", 1);
                    mIntent.putExtra("is_my_course", true);
                    startActivity(mIntent);
                    break;
                case 184:
                    mIntent.setClass(MyLearningCenterActivity.this, MyCourseActivity.class);
                    // Some targets receive object_id as a String (objectId + "") and others as an
                    // int. The extra's type must match what the receiving screen reads, or it gets
                    // its default value.
                    mIntent.putExtra("object_id", objectId + "");
                    mIntent.putExtra("object_type", objectType);
                    mIntent.putExtra("is_my_course", true);
                    mIntent.putExtra("student_type", mukeType);
                    startActivity(mIntent);
                    break;
                case 185:
                    mIntent.setClass(MyLearningCenterActivity.this, LiveActivity.class);
                    mIntent.putExtra("object_id", objectId);
                    mIntent.putExtra("object_type", objectType);
                    mIntent.putExtra("is_my_course", true);
                    mIntent.putExtra("degree_english", true);
                    mIntent.putExtra("object_image", objectImage);
                    startActivity(mIntent);
                    break;
                case 186:
                    // bundle is attached with putExtras, so the Serializable student details
                    // travel with the individual extras set on mIntent.
                    bundle.putSerializable("student_details", mStudentDetailsInfo);
                    mIntent.putExtra("subject_id", objectId);
                    mIntent.putExtra("exam_type", 1);
                    mIntent.putExtra("subject_title", objectTitle);
                    mIntent.putExtra("subject_id", objectId);
                    mIntent.setClass(MyLearningCenterActivity.this, OnlineExamDetailsActivity.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                    break;
                case 187:
                    mIntent.setClass(MyLearningCenterActivity.this, LearningStatisticalActivity.class);
                    bundle.putSerializable("student_details", mStudentDetailsInfo);
                    mIntent.putExtra("object_id", objectId);
                    mIntent.putExtra("object_type", objectType);
                    mIntent.putExtra("is_my_course", true);
                    // The raw casts work because both lists were created as ArrayList in
                    // initMyLearningCenter. They pass the visible column titles and ids in grid
                    // order.
                    bundle.putStringArrayList("column_title", (ArrayList) vaidColumnTitle);
                    bundle.putIntegerArrayList("column_id", (ArrayList) engagedMoudleId);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                    break;
                case 197:
                    // The same target and extras are used by the "start_learn" broadcast for id
                    // 197. Here the bundle is empty, so putExtras adds nothing.
                    mIntent.putExtra("object_id", objectId);
                    mIntent.putExtra("object_type", objectType);
                    mIntent.putExtra("subject_title", "");
                    mIntent.putExtra("subject_id", objectId);
                    mIntent.setClass(MyLearningCenterActivity.this, MyCoursewareActivity.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                    break;
                case 201:
                    bundle.putSerializable("student_details", mStudentDetailsInfo);
                    mIntent.putExtra("object_id", objectId + "");
                    mIntent.putExtra("exam_type", 1);
                    mIntent.putExtra("subject_title", objectTitle);
                    mIntent.putExtra("subject_id", objectId + "");
                    mIntent.setClass(MyLearningCenterActivity.this, SignInRecordActivity.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                    break;
            }
        }
    };

    /**
     * Handles the back, textbook and data-download controls. Any other view id leaves the new
     * Intent unused.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent();
            switch (v.getId()) {
                case R.id.learning_center_back_btn://返回
                    finish();
                    break;
                case R.id.textbook_btn://教材
                    // The textbook button opens the same courseware screen as module 197, with
                    // is_my_course set and no subject title.
                    mIntent.setClass(MyLearningCenterActivity.this, MyCoursewareActivity.class);
                    mIntent.putExtra("object_id", objectId);
                    mIntent.putExtra("object_type", objectType);
                    mIntent.putExtra("is_my_course", true);
                    startActivity(mIntent);
                    break;
                case R.id.data_down_btn://资料
                    mIntent.setClass(MyLearningCenterActivity.this, MyDocumentDownloadActivity.class);
                    mIntent.putExtra("object_id", objectId);
                    mIntent.putExtra("object_type", objectType);
                    mIntent.putExtra("is_my_course", true);
                    mIntent.putExtra("object_title", objectTitle);
                    mIntent.putExtra("object_image", objectImage);
                    startActivity(mIntent);
                    break;
            }
        }
    };


    /**
     * 未开放的功能弹出提示并返回 true
     */
    public boolean closedFunction() {
        // The feature is blocked only when the online-study switch is 0 and the user's excluded
        // projects contain the student's project type as text. In that case it shows a toast and
        // returns true. Any other case returns false. mUserInfo and mStudentInfo must be non-null.
        if (mProjectModule.getOnline_study_switch() == 0) {
            if (StringUtils.getTransform(mUserInfo.getExcept_project()).contains(mStudentInfo.getUser_project_type() + "")) {
                Toast.makeText(MyLearningCenterActivity.this, "该院校暂未开放此功能", Toast.LENGTH_LONG).show();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException. The
     * catch keeps teardown going in that case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广播接收
     */
    class UpdateReceiver extends BroadcastReceiver {

        /**
         * The context that registerAction registers against. In this class it is the activity
         * passed at construction.
         */
        private Context context;

        public UpdateReceiver(Context context) {
            this.context = context;
        }

        public void registerAction() {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("start_learn");
            mFilter.addAction("pay_succeed");
            // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app.
            ContextCompat.registerReceiver(context, this, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only "start_learn" is acted on; "pay_succeed" broadcasts arrive but match no
                // branch. A broadcast with a null action throws here, and the surrounding catch
                // logs and drops it.
                if (intent.getAction().equals("start_learn")) {
                    Intent mIntent = new Intent();
                    Bundle bundle = new Bundle();
                    // The "statistical_id" extra picks the target screen: 243, 251, 250 or 197. A
                    // missing extra gives 0, which matches no branch, so nothing starts.
                    int statusticalId = intent.getIntExtra("statistical_id", 0);
                    if (statusticalId == 243) {
                        // Unlike the grid's question-bank entry, this path asks the screen for
                        // verification and passes user_info and student_details through the
                        // bundle.
                        mIntent.setClass(MyLearningCenterActivity.this, QuestionBankDetailsActivity.class);
                        mIntent.putExtra("subject_id", objectId);
                        mIntent.putExtra("is_need_verify", true);
                        mIntent.putExtra("is_my_course", true);
                        mIntent.putExtra("student_type", mukeType);
                        mIntent.putExtra("object_id", objectId);
                        mIntent.putExtra("object_type", objectType);
                        bundle.putSerializable("user_info", mUserInfo);
                        bundle.putSerializable("student_details", mStudentDetailsInfo);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                    // These are separate ifs that share mIntent and bundle. Because the ids are
                    // distinct, at most one branch runs for each broadcast.
                    if (statusticalId == 251) {
                        mIntent.setClass(MyLearningCenterActivity.this, MyCourseActivity.class);
                        mIntent.putExtra("object_id", objectId + "");
                        mIntent.putExtra("object_type", objectType);
                        mIntent.putExtra("is_my_course", true);
                        mIntent.putExtra("student_type", mukeType);
                        startActivity(mIntent);
                    }
                    if (statusticalId == 250) {
                        // This path sets current_page to 1 and omits the degree_english and
                        // object_image extras that the grid's live entry sends.
                        mIntent.setClass(MyLearningCenterActivity.this, LiveActivity.class);
                        mIntent.putExtra("object_id", objectId);
                        mIntent.putExtra("object_type", objectType);
                        mIntent.putExtra("is_my_course", true);
                        mIntent.putExtra("current_page", 1);
                        startActivity(mIntent);
                    }
                    if (statusticalId == 197) {
                        mIntent.putExtra("object_id", objectId);
                        mIntent.putExtra("object_type", objectType);
                        mIntent.putExtra("subject_title", "");
                        mIntent.putExtra("subject_id", objectId);
                        mIntent.setClass(MyLearningCenterActivity.this, MyCoursewareActivity.class);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
