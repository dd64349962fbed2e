/*
 * Hosts one paper of questions in a ViewPager and acts as the view for ExamPaperPresenter.
 * initData copies the intent extras into fields, and initView sets up the views and a broadcast
 * receiver. onCreate then hands the answer maps to the presenter and either requests the paper or,
 * in analysis mode (paper_model 2), shows a list already stored in ExamConstants. The three answer
 * maps are shared with the presenter and the answer card, and are serialized into the submit and
 * progress requests. A single MyHandler drives the per-second clock, the discipline poll, timed
 * face checks and the countdown to forced submission.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrorio.libmvp.base.BaseMvpActivity;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.ExamPaperPagerAdapter;
import com.ixrorio.xuedao.identify.app.ExamConstants;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.fragment.MaterialQuestionParentFragment;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperContract;
import com.ixrorio.xuedao.identify.mvp.presenter.ExamPaperPresenter;
import com.ixrorio.xuedao.identify.utils.GsonUtils;
import com.ixrorio.xuedao.identify.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 练习/考试试卷页面：章节练习、历年真题、模拟考试、组卷、错题、收藏和在线测评共用。
 * 试题按 ExamPaperPagerAdapter 分页，由 ExamPaperPresenter 取卷、计时和交卷。
 */
public class ChapterPracticePaperActivity extends BaseMvpActivity<ExamPaperPresenter> implements ExamPaperContract.View {

    /**
     * What codes for mMyHandler. Each has its own send/remove pair, so one kind of delayed work
     * can be cancelled without touching the others.
     */
    private static final int MSG_EXAM_TIMER = 1;
    private static final int MSG_DISCIPLINE = 2;
    private static final int MSG_AUTO_VERIFY = 3;
    private static final int MSG_AUTO_SUBMIT = 4;
    private static final int MSG_TIMING_VERIFACE = 5;

    public int examType;
    public int objectType;
    public String objectTitle;
    public String chapterTitle;
    public int subjectId;
    public int examId, exam2Id, exam3Id;
    public int objectId;
    /**
     * Together with paperModel 1, decides in onBackPressed whether leaving needs confirmation.
     */
    public boolean doSomething;
    /**
     * Answers keyed by question id. Types 1 and 4 go in chooseHashMap, type 2 stores per-option
     * values in multipChooseHashMap, and every other type goes in essayQuestionHashMap.
     * buildAnswerJson reads them with exactly this split.
     */
    public HashMap<Integer, String> chooseHashMap;
    public HashMap<Integer, HashMap<String, String>> multipChooseHashMap;
    public HashMap<Integer, String> essayQuestionHashMap;
    /**
     * Flat question list whose position equals the question number. A single adapter page of type
     * 19 can group several of these entries.
     */
    public List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;
    public LinearLayout examOperate;

    private int collegeType;
    /**
     * paperModel defaults to 1 and practiceMode to 2. paperModel 2 is the analysis view, which has
     * no submit, and practiceMode 1 hides the timer.
     */
    private int paperModel, practiceMode, doType, moduleId, examResultId;
    private int currentNo, materialNo;
    private boolean isMaterial;
    private boolean isNeedVerify, newVersion, activityOnBack;
    /**
     * leaveTime is the seconds left (0 means no countdown, so the clock shows spendTime counting
     * up). spendTime is the seconds elapsed and is sent as use_time.
     */
    private long timeLimit, leaveTime, spendTime;
    /**
     * checkInterval is the number of seconds between timed face checks, and 0 disables them.
     * autoSubmitTime is the number of one-second ticks left before a forced submit.
     */
    private int checkInterval, autoSubmitTime;
    /**
     * Set through setExamResultId. Used for progress reports and to open the report when the
     * screen resumes.
     */
    private String groupQuestionId, groupModuleId, resultId;
    private List<ExamPaper.ExamPaperModule> mExamPaperModule;
    private ExamPaper mExamPaper;

    private ViewPager mViewPager;
    private ExamPaperPagerAdapter mPagerAdapter;
    private TextView examTimer;
    private TextView questionLast, questionNext, questionCollect, questionCard, questionSubmit, correctError;
    private AlertDialog autoVerifyDialog, autoSubmitDialog;
    private MyHandler mMyHandler;
    private UpdateReceiver mReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter_practice_paper;
    }

    @Override
    protected void initData() {
        // userId is inherited and is left unchanged when no user info is stored.
        if (MyApplication.getInstance().getUserInfo() != null) {
            userId = MyApplication.getInstance().getUserInfo().getUser_id();
        }
        collegeType = MyApplication.getInstance().getCollegeType();
        Intent intent = getIntent();
        subjectId = intent.getIntExtra("subject_id", 0);
        objectId = intent.getIntExtra("object_id", 0);
        objectType = intent.getIntExtra("object_type", 0);
        objectTitle = intent.getStringExtra("object_title");
        chapterTitle = intent.getStringExtra("chapter_title");
        examType = intent.getIntExtra("exam_type", 0);
        examId = intent.getIntExtra("exam_id", 0);
        exam2Id = intent.getIntExtra("exam2_id", 0);
        exam3Id = intent.getIntExtra("exam3_id", 0);
        examResultId = intent.getIntExtra("exam_result_id", 0);
        // Defaults are paper model 1 and practice mode 2 when the caller passes nothing.
        paperModel = intent.getIntExtra("paper_model", 1);
        practiceMode = intent.getIntExtra("practice_mode", 2);
        doType = intent.getIntExtra("do_type", 0);
        moduleId = intent.getIntExtra("module_id", 0);
        isNeedVerify = intent.getBooleanExtra("is_need_verify", false);
        timeLimit = intent.getLongExtra("time_limit", 0);
        groupQuestionId = intent.getStringExtra("group_question_id");
        groupModuleId = intent.getStringExtra("group_module_id");
        currentNo = intent.getIntExtra("current_no", 0);
        isMaterial = intent.getBooleanExtra("material", false);
        materialNo = intent.getIntExtra("material_no", 0);
        // The titles fall back on each other so neither ends up null. A missing object title takes
        // the chapter title or "", and a missing chapter title then copies the object title.
        if (objectTitle == null) {
            objectTitle = chapterTitle == null ? "" : chapterTitle;
        }
        if (chapterTitle == null) {
            chapterTitle = objectTitle;
        }
        // 在线测评(object_type 10)走新版接口
        newVersion = objectType == 10;
        // These maps must exist before onCreate passes them to the presenter, which receives these
        // same instances.
        chooseHashMap = new HashMap<>();
        multipChooseHashMap = new HashMap<>();
        essayQuestionHashMap = new HashMap<>();
        mExamPaperList = new ArrayList<>();
    }

    @Override
    public void initView() {
        setMainTitle(objectTitle);
        // mHandlerMessage is a field initializer, so it is already assigned when the handler is
        // built here.
        mMyHandler = new MyHandler(mHandlerMessage);
        examTimer = findViewById(R.id.exam_paper_timer);
        mViewPager = findViewById(R.id.exam_paper_viewpager);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        examOperate = findViewById(R.id.exam_operate);
        questionLast = findViewById(R.id.question_last);
        questionNext = findViewById(R.id.question_next);
        questionCollect = findViewById(R.id.question_collect);
        questionCard = findViewById(R.id.question_card);
        questionSubmit = findViewById(R.id.question_submit);
        correctError = findViewById(R.id.correct_error);
        questionLast.setOnClickListener(mOnClickListener);
        questionNext.setOnClickListener(mOnClickListener);
        questionCollect.setOnClickListener(mOnClickListener);
        questionCard.setOnClickListener(mOnClickListener);
        questionSubmit.setOnClickListener(mOnClickListener);
        correctError.setOnClickListener(mOnClickListener);
        mBackBtn.setOnClickListener(mOnClickListener);

        mReceiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_material_page");
        filter.addAction("finish_activity");
        // Context.RECEIVER_NOT_EXPORTED, available from API 33, limits delivery to broadcasts from
        // this app. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    protected ExamPaperPresenter createPresenter() {
        return new ExamPaperPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sixth argument is true only when verification was requested and the paper is an
        // online assessment (object type 10).
        mPresenter.setExamData(userId, examType, objectType, objectId, newVersion, isNeedVerify && newVersion,
                chooseHashMap, multipChooseHashMap, essayQuestionHashMap, false);
        if (paperModel == 2) {
            // 全部解析：试卷由报告页通过 ExamConstants 传入，不再请求
            showAnalysisPaper();
        } else {
            mPresenter.getExamPaper(buildPaperParams());
        }
    }

    /**
     * 试卷的公共参数：用户、科目、对象、试卷和模块
     */
    private Map<String, Object> paperIdParams() {
        // Shared by the paper request and the submit. Each caller adds its own keys to the
        // returned mutable map.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("project_type", collegeType);
        params.put("subject_id", subjectId);
        params.put("object_id", objectId);
        params.put("object_type", objectType);
        params.put("exam_type", examType);
        params.put("exam_id", examId);
        params.put("exam2_id", exam2Id);
        params.put("exam3_id", exam3Id);
        params.put("do_type", doType);
        params.put("module_id", moduleId);
        return params;
    }

    private Map<String, Object> buildPaperParams() {
        Map<String, Object> params = paperIdParams();
        // Null group ids are sent as the string "0".
        params.put("group_question_id", groupQuestionId == null ? "0" : groupQuestionId);
        params.put("group_module_id", groupModuleId == null ? "0" : groupModuleId);
        params.put("exam_result_id", examResultId);
        return params;
    }

    private void showAnalysisPaper() {
        List<ExamPaper.ExamPaperModule.ExamPaperList> list = ExamConstants.getmExamPaperList();
        // The analysis path makes no request. A missing or empty stored list shows the empty view
        // and stops here.
        if (list == null || list.size() == 0) {
            showEmptyView("试题");
            return;
        }
        mExamPaperModule = ExamConstants.getmExamPaperModule();
        // The presenter gets the same list before buildRecordPaper, so both work on the same
        // questions.
        mPresenter.mExamPaperList = list;
        mPresenter.buildRecordPaper(list);
        examTimer.setVisibility(View.GONE);
        hideSubmitBtn();
        // A null paper keeps the module list read just above.
        showExamPaper(null, list, 0);
        showOperateLayout();
        // For a material question, currentNo is already a page index and materialNo is the child
        // within it. Otherwise currentNo is a question number that must be mapped to its page.
        if (isMaterial) {
            mViewPager.setCurrentItem(currentNo);
            setChildPage(materialNo);
        } else {
            mViewPager.setCurrentItem(getPageOfQuestion(currentNo));
        }
        refreshCollectBtn();
    }

    /**
     * 题号(在 mExamPaperList 中的位置)所在的页
     */
    private int getPageOfQuestion(int questionNo) {
        // Linear search over the adapter's pages. A type 19 page matches if any of its
        // sub-questions has the number, and other pages match on their own number. Returns page 0
        // when nothing matches. Needs mPagerAdapter to be set. Example: pages [q0,
        // material{q1,q2}, q3] map question 2 to page 1.
        for (int i = 0; i < mPagerAdapter.mValidExamPaperList.size(); i++) {
            ExamPaper.ExamPaperModule.ExamPaperList page = mPagerAdapter.mValidExamPaperList.get(i);
            if (page.getQuestion_type() == 19) {
                for (ExamPaper.ExamPaperModule.ExamPaperList question : page.getMaterial_question()) {
                    if (question.getQuestionNo() == questionNo) {
                        return i;
                    }
                }
            } else if (page.getQuestionNo() == questionNo) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 自动跳到下一题
     */
    public void toNextQuestion() {
        // The 300 ms delay lets the chosen answer show before moving. The bounds check runs when
        // the delay fires, so the last page never advances.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager.getCurrentItem() < mPagerAdapter.getCount() - 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }
        }, 300);
    }

    /**
     * 在线测评作答进度上报
     */
    public void showAddExamRedisTask() {
        // Only online assessments report progress. A null resultId is sent as an empty string.
        if (newVersion) {
            showAddExamRedisTask(objectId, resultId == null ? "" : resultId);
        }
    }

    private void refreshCollectBtn() {
        if (mExamPaperList.size() == 0) {
            return;
        }
        // getCurrentNo gives a question number, used directly as the index into mExamPaperList. A
        // nonzero is_collection marks the question as collected.
        setCollectBtn(mExamPaperList.get(getCurrentNo()).getIs_collection() != 0);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.question_last) {
                if (mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
            } else if (id == R.id.question_next) {
                // On the last page, or before any adapter exists, Next becomes a submit prompt,
                // but only in paper model 1.
                if (mPagerAdapter != null && mViewPager.getCurrentItem() < mPagerAdapter.getCount() - 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                } else if (paperModel == 1) {
                    showSubmitExamDialog();
                }
            } else if (id == R.id.question_collect) {
                showAddCollectTask();
            } else if (id == R.id.question_card) {
                navigatetoQuestionCard();
            } else if (id == R.id.question_submit) {
                showSubmitExamDialog();
            } else if (id == R.id.correct_error) {
                navigatetoCorrectError();
            } else if (id == R.id.back_btn) {
                onBackPressed();
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Previous is disabled on page 0, and the collect button follows the question on the
            // new page.
            setQuestionLast(position > 0);
            refreshCollectBtn();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void showExamPaper(ExamPaper examPaper, List<ExamPaper.ExamPaperModule.ExamPaperList> questionList, long leaveTime) {
        // A null paper, as on the analysis path, leaves mExamPaper and the module list unchanged.
        if (examPaper != null) {
            mExamPaper = examPaper;
            mExamPaperModule = examPaper.getModule();
        }
        mExamPaperList = questionList;
        this.leaveTime = leaveTime;
        // 历年真题等由列表传入的时长优先
        if (this.leaveTime == 0 && timeLimit > 0 && practiceMode == 2) {
            // A server time of 0 combined with a caller time limit in practice mode 2 uses the
            // caller's limit. For example, leaveTime 0 and timeLimit 3600 give a 3600-second
            // countdown.
            this.leaveTime = timeLimit;
        }
        // A new adapter is built on each call, replacing any earlier pages.
        mPagerAdapter = new ExamPaperPagerAdapter(getSupportFragmentManager(), mExamPaperList, paperModel, practiceMode, examType);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        setQuestionLast(false);
        if (practiceMode == 1) {
            hidePracticeTimer();
        }
    }

    @Override
    public void buildExam() {
        mPresenter.buildRecoverPaper(mExamPaperList);
    }

    @Override
    public void showSubmitExamDialog() {
        // Analysis papers, and papers the presenter has no list for yet, cannot be submitted.
        if (paperModel == 2 || mPresenter.mExamPaperList == null) {
            return;
        }
        int noFinishNum = mPresenter.getNoFinishNum();
        // For example, 3 unanswered questions give "你还有3道题未做，确定交卷吗？".
        String content = noFinishNum == 0 ? "确定交卷吗？" : "你还有" + noFinishNum + "道题未做，确定交卷吗？";
        new AlertDialog.Builder(this)
                .setTitle("交卷")
                .setMessage(content)
                .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAddSubmitTask();
                    }
                })
                .setNegativeButton("继续答题", null)
                .show();
    }

    @Override
    public void setQuestionCard() {
        navigatetoQuestionCard();
    }

    @Override
    public void setQuestionNext(boolean flag) {
        questionNext.setEnabled(flag);
    }

    @Override
    public void setQuestionLast(boolean flag) {
        questionLast.setEnabled(flag);
    }

    @Override
    public void showCollectBtn(boolean flag) {
        questionCollect.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCorrectErrorBtn(boolean flag) {
        correctError.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBackBtn(boolean flag) {
        mBackBtn.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAnalysisTip() {
        showToast("答题后可查看解析");
    }

    @Override
    public void showExamTips() {
        showToast("考试已开始，请在规定时间内交卷");
    }

    @Override
    public void showExplainDialog() {
        new AlertDialog.Builder(this)
                .setTitle("考试说明")
                .setMessage("考试过程中需进行人脸识别，请保持本人作答；时间结束后试卷将自动提交。")
                .setPositiveButton("我知道了", null)
                .show();
    }

    @Override
    public void setMainPage(int index) {
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void setChildPage(final int index) {
        // Posted so it runs after the pager has set its current page. If the current fragment or
        // its bottom part is not there yet, the call does nothing.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                MaterialQuestionParentFragment fragment = mPagerAdapter.getCurrentFragment();
                if (fragment != null && fragment.mBottomFragment != null) {
                    fragment.mBottomFragment.toCurrentPage(index);
                }
            }
        });
    }

    @Override
    public void showExamTimer(String timer) {
        examTimer.setText(timer);
    }

    @Override
    public void removeExamTimerMessage() {
        mMyHandler.removeMessages(MSG_EXAM_TIMER);
    }

    @Override
    public void sendExamTimerMessage() {
        // Removing first leaves only one tick pending, so repeated calls never make the clock run
        // faster.
        removeExamTimerMessage();
        mMyHandler.sendEmptyMessageDelayed(MSG_EXAM_TIMER, 1000);
    }

    @Override
    public void sendDisciplineMessage() {
        // The handler re-arms this every 60 s, so one call starts a poll that runs until
        // removeDisciplineMessage or onDestroy.
        mMyHandler.sendEmptyMessageDelayed(MSG_DISCIPLINE, 60 * 1000);
    }

    @Override
    public void removeDisciplineMessage() {
        mMyHandler.removeMessages(MSG_DISCIPLINE);
    }

    @Override
    public void setPracticeMode(int practiceMode) {
        this.practiceMode = practiceMode;
    }

    @Override
    public void showFaceVerify(boolean isOpen, boolean IsIndentify) {
        if (!isOpen) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("人脸识别")
                .setMessage("进入考试前需要进行人脸识别")
                .setCancelable(false)
                .setPositiveButton("开始识别", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigatetoFaceVerify();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showAddExamStateTask() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("project_type", collegeType);
        params.put("object_id", objectId);
        params.put("object_type", objectType);
        // identify_type is the same fixed 10 that navigatetoFaceVerify passes to the face screen.
        params.put("identify_type", 10);
        params.put("state", 1);
        mPresenter.saveExamState(params);
    }

    @Override
    public void showAddExamPaperTask() {
        mPresenter.getExamPaper(buildPaperParams());
    }

    @Override
    public void showAddExamRedisTask(int examId, String uuId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("project_type", collegeType);
        params.put("exam_id", examId);
        params.put("uuid", uuId);
        // The progress report carries the full answer JSON built from the three maps.
        params.put("answer", buildAnswerJson());
        mPresenter.saveExamRedis(params);
    }

    @Override
    public void showAddDisciplineTask() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("project_type", collegeType);
        params.put("object_id", objectId);
        mPresenter.getDiscipline(params);
    }

    @Override
    public void showAddDealModuleTask() {
        mPresenter.buildRecoverPaper(mExamPaperList);
    }

    @Override
    public void showAddCollectTask() {
        if (mExamPaperList.size() == 0) {
            return;
        }
        ExamPaper.ExamPaperModule.ExamPaperList question = mExamPaperList.get(getCurrentNo());
        int isCollect = question.getIs_collection();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("project_type", collegeType);
        params.put("subject_id", subjectId);
        params.put("question_id", question.getQuestion_id());
        params.put("module_id", question.getModule_id());
        params.put("exam_id", examId);
        params.put("object_id", objectId);
        params.put("object_type", objectType);
        params.put("exam_type", examType);
        params.put("exam_title", objectTitle);
        // 0 为收藏，1 为取消收藏
        params.put("is_collection", isCollect == 0 ? 1 : 0);
        mPresenter.saveCollect(params, isCollect);
    }

    @Override
    public void setExamResultId(String examResultId) {
        resultId = examResultId;
    }

    @Override
    public void showAddSubmitTask() {
        // The clock stops first, so spendTime no longer grows while the request is in flight.
        removeExamTimerMessage();
        // Submit reuses the paper ids and adds the title, elapsed seconds and answers.
        Map<String, Object> params = paperIdParams();
        params.put("exam_title", objectTitle);
        params.put("use_time", spendTime);
        params.put("answer", buildAnswerJson());
        mPresenter.saveExamSubmit(params);
    }

    /**
     * 作答内容：[{"question_id":..,"module_id":..,"user_answer":".."}]，多选按选项顺序拼接，如 "AC"
     */
    private String buildAnswerJson() {
        List<Map<String, Object>> answers = new ArrayList<>();
        // Every question gets an entry in list order, answered or not, and a missing answer is
        // sent as "". Multiple choice walks the question's own option order and skips empty
        // values. For example, options A, B, C with the stored map {C:"C", A:"A"} give "AC".
        for (ExamPaper.ExamPaperModule.ExamPaperList question : mExamPaperList) {
            String answer;
            if (question.getQuestion_type() == 1 || question.getQuestion_type() == 4) {
                answer = chooseHashMap.get(question.getQuestion_id());
            } else if (question.getQuestion_type() == 2) {
                StringBuilder sb = new StringBuilder();
                HashMap<String, String> options = multipChooseHashMap.get(question.getQuestion_id());
                for (int j = 0; options != null && j < question.getOption().size(); j++) {
                    String value = options.get(question.getOption().get(j).getKey());
                    if (value != null && !value.equals("")) {
                        sb.append(value);
                    }
                }
                answer = sb.toString();
            } else {
                answer = essayQuestionHashMap.get(question.getQuestion_id());
            }
            // LinkedHashMap keeps the keys in the order question_id, module_id, user_answer in the
            // JSON.
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("question_id", question.getQuestion_id());
            item.put("module_id", question.getModule_id());
            item.put("user_answer", answer == null ? "" : answer);
            answers.add(item);
        }
        return GsonUtils.BeanToJson(answers);
    }

    @Override
    public void setCheckInterval(int checkInterval) {
        this.checkInterval = checkInterval;
    }

    @Override
    public void showAutoVerifyDialog() {
        // The dialog cannot be cancelled, and a 60 s deadline starts with it. If verification is
        // not started in time, MSG_AUTO_VERIFY closes the dialog and begins the forced-submit
        // countdown.
        autoVerifyDialog = new AlertDialog.Builder(this)
                .setTitle("人脸识别")
                .setMessage("考试过程中需要再次进行人脸识别")
                .setCancelable(false)
                .setPositiveButton("开始识别", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The deadline is cancelled before leaving for the face screen, so the
                        // paper is not submitted during verification.
                        removeAutoVerifyMessage();
                        navigatetoFaceVerify();
                    }
                })
                .show();
        sendAutoVerifyMessage();
    }

    @Override
    public void dismissAutoVerifyDialog() {
        if (autoVerifyDialog != null) {
            autoVerifyDialog.dismiss();
        }
    }

    @Override
    public void sendAutoVerifyMessage() {
        mMyHandler.sendEmptyMessageDelayed(MSG_AUTO_VERIFY, 60 * 1000);
    }

    @Override
    public void removeAutoVerifyMessage() {
        mMyHandler.removeMessages(MSG_AUTO_VERIFY);
    }

    @Override
    public void showAutoSubmitDialog(String str) {
        // Five one-second ticks of MSG_AUTO_SUBMIT run before submission. The dialog has no
        // buttons and cannot be cancelled.
        autoSubmitTime = 5;
        autoSubmitDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(str)
                .setCancelable(false)
                .show();
    }

    @Override
    public void dismissAutoSubmitDialog() {
        if (autoSubmitDialog != null) {
            autoSubmitDialog.dismiss();
        }
    }

    @Override
    public void sendAutoSubmitTimerMessage() {
        mMyHandler.sendEmptyMessageDelayed(MSG_AUTO_SUBMIT, 1000);
    }

    @Override
    public void removeAutoSubmitTimerMessage() {
        mMyHandler.removeMessages(MSG_AUTO_SUBMIT);
    }

    @Override
    public void sendTimingVeriFaceMessage() {
        // A zero or negative interval turns timed checks off. The long multiplication keeps large
        // second counts from overflowing int.
        if (checkInterval > 0) {
            mMyHandler.sendEmptyMessageDelayed(MSG_TIMING_VERIFACE, checkInterval * 1000L);
        }
    }

    @Override
    public void removeTimingVeriFaceMessage() {
        mMyHandler.removeMessages(MSG_TIMING_VERIFACE);
    }

    @Override
    public void setActivityOnBack(boolean flag) {
        activityOnBack = flag;
    }

    @Override
    public void setCollectBtn(boolean flag) {
        questionCollect.setSelected(flag);
        questionCollect.setText(flag ? "已收藏" : "收藏");
    }

    @Override
    public void hideSubmitBtn() {
        questionSubmit.setVisibility(View.GONE);
    }

    @Override
    public void hidePracticeTimer() {
        examTimer.setVisibility(View.GONE);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void navigatetoExamReport(String PaperReportId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("exam_id", examId);
        bundle.putInt("exam2_id", exam2Id);
        bundle.putInt("exam3_id", exam3Id);
        bundle.putInt("course_id", subjectId);
        bundle.putString("exam_tltle", objectTitle);
        bundle.putString("exam_result_id", PaperReportId);
        bundle.putInt("chapter_id", objectId);
        bundle.putInt("exam_type", examType);
        bundle.putInt("practice_mode", practiceMode);
        bundle.putLong("time_limit", timeLimit);
        bundle.putInt("object_type", objectType);
        bundle.putInt("object_id", objectId);
        bundle.putBoolean("is_need_verify", isNeedVerify);
        bundle.putInt("do_type", doType);
        bundle.putInt("module_id", moduleId);
        bundle.putSerializable("essay_question", essayQuestionHashMap);
        intent.putExtras(bundle);
        intent.setClass(this, QuestionReportActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showBadNetDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("网络连接失败，请检查网络")
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    public int getCurrentNo() {
        // Returns a question number, not a page index, and 0 when there are no pages. On a type 19
        // page the number comes from the child its bottom fragment shows, or the first child if
        // that fragment is not ready. For example, a page holding questions 1 and 2 with child 1
        // shown gives 2.
        if (mPagerAdapter == null || mPagerAdapter.getCount() == 0) {
            return 0;
        }
        ExamPaper.ExamPaperModule.ExamPaperList page = mPagerAdapter.mValidExamPaperList.get(mViewPager.getCurrentItem());
        if (page.getQuestion_type() == 19) {
            MaterialQuestionParentFragment fragment = mPagerAdapter.getCurrentFragment();
            int child = fragment != null && fragment.mBottomFragment != null ? fragment.mBottomFragment.currentNo : 0;
            return page.getMaterial_question().get(child).getQuestionNo();
        }
        return page.getQuestionNo();
    }

    @Override
    public void navigatetoCorrectError() {
        if (mExamPaperList.size() == 0) {
            return;
        }
        ExamPaper.ExamPaperModule.ExamPaperList question = mExamPaperList.get(getCurrentNo());
        Intent intent = new Intent();
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("exam_title", objectTitle);
        intent.putExtra("module_title", question.getModule_title());
        intent.putExtra("question_title", question.getQuestion_title());
        intent.putExtra("exam_id", examId);
        intent.putExtra("exam2_id", exam2Id);
        intent.putExtra("exam3_id", exam3Id);
        intent.putExtra("module_id", question.getModule_id());
        intent.putExtra("question_id", question.getQuestion_id());
        intent.setClass(this, CorrectErrorActivity.class);
        startActivity(intent);
    }

    @Override
    public void showOperateLayout() {
        examOperate.setVisibility(View.VISIBLE);
        // The correct-error and collect buttons are hidden for online assessments.
        showCorrectErrorBtn(!newVersion);
        showCollectBtn(!newVersion);
    }

    @Override
    public void navigatetoFaceVerify() {
        Intent intent = new Intent();
        intent.putExtra("identify_type", 10);
        intent.putExtra("object_id", objectId);
        intent.putExtra("object_name", objectTitle);
        intent.setClass(this, BdFaceLivenessActivity.class);
        // Request code 120 sends the result to the face branch of onActivityResult.
        startActivityForResult(intent, 120);
    }

    @Override
    public void navigatetoQuestionCard() {
        // Without modules the card has nothing to show, so the tap is ignored.
        if (mExamPaperModule == null) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("exam_module", (Serializable) mExamPaperModule);
        bundle.putSerializable("choose", chooseHashMap);
        bundle.putSerializable("multiple_choose", multipChooseHashMap);
        bundle.putSerializable("essay_question", essayQuestionHashMap);
        bundle.putInt("paper_model", paperModel);
        intent.putExtras(bundle);
        intent.setClass(this, ChoiceQuestionCardActivity.class);
        // The card returns under request code 1. Result 2 carries a question number and result 3
        // asks for a submit.
        startActivityForResult(intent, 1);
    }

    @Override
    public void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定退出吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 可缓存的试卷在退出时把作答内容存到本地，下次打开恢复
                        if (mExamPaper != null && mExamPaper.getCache() != 0) {
                            // Answers are saved on a background thread only when the paper reports
                            // a nonzero cache flag. finish runs right after, without waiting for
                            // the save.
                            new Thread(mPresenter.new MyRunnable()).start();
                        }
                        finish();
                    }
                })
                .setNegativeButton("继续答题", null)
                .show();
    }

    @Override
    public void showSubmitFailureDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("提交失败，是否重新提交？")
                .setPositiveButton("重新提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAddSubmitTask();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showResumeSubmitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("上次提交练习失败，已恢复作答内容，是否立即提交？")
                .setPositiveButton("立即提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAddSubmitTask();
                    }
                })
                .setNegativeButton("继续答题", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continuing starts the clock's one-second ticks.
                        sendExamTimerMessage();
                    }
                })
                .show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getLoadingTargetView() {
        return mViewPager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answer-card result 2 jumps to the page holding the chosen question, then on a material
        // page selects the child whose number matches.
        if (requestCode == 1 && resultCode == 2 && data != null) {
            // 答题卡返回题号
            int questionNo = data.getIntExtra("current_no", 0);
            int page = getPageOfQuestion(questionNo);
            mViewPager.setCurrentItem(page);
            ExamPaper.ExamPaperModule.ExamPaperList item = mPagerAdapter.mValidExamPaperList.get(page);
            if (item.getQuestion_type() == 19) {
                for (int i = 0; i < item.getMaterial_question().size(); i++) {
                    if (item.getMaterial_question().get(i).getQuestionNo() == questionNo) {
                        setChildPage(i);
                    }
                }
            }
        } else if (requestCode == 1 && resultCode == 3) {
            showSubmitExamDialog();
        } else if (requestCode == 120) {
            // Result 32 starts the exam clock and schedules the next timed check. Any other result
            // shows the verification dialog again, which only offers verifying or leaving.
            if (resultCode == 32) {
                sendExamTimerMessage();
                sendTimingVeriFaceMessage();
            } else {
                showFaceVerify(true, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The report opens on return when activityOnBack is set and a result id exists. The flag
        // is cleared first so the report opens only once.
        if (activityOnBack && resultId != null) {
            activityOnBack = false;
            navigatetoExamReport(resultId);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation only in paper model 1 with doSomething set. Otherwise back
        // closes the screen directly.
        if (paperModel == 1 && doSomething) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending message stops the clock, the poll and the auto-submit from firing
        // after destruction.
        mMyHandler.removeCallbacksAndMessages(null);
        try {
            // The catch keeps an unregister failure from skipping super.onDestroy().
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Each case either re-arms its own message or hands off to the next stage.
     */
    private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EXAM_TIMER:
                    // spendTime grows on every tick, countdown included, so use_time is always the
                    // elapsed seconds.
                    spendTime++;
                    if (leaveTime > 0) {
                        // 限时考试倒计时，到时自动交卷
                        leaveTime--;
                        showExamTimer(TimeUtil.dealPlayTime(leaveTime * 1000));
                        // Reaching zero submits and returns without re-arming, which stops the
                        // clock. For example, with 2 seconds left the second tick brings it to 0
                        // and submits.
                        if (leaveTime == 0) {
                            showToast("考试时间到，自动交卷");
                            showAddSubmitTask();
                            return;
                        }
                    } else {
                        showExamTimer(TimeUtil.dealPlayTime(spendTime * 1000));
                    }
                    // Re-armed on each tick. removeExamTimerMessage breaks the chain.
                    mMyHandler.sendEmptyMessageDelayed(MSG_EXAM_TIMER, 1000);
                    break;
                case MSG_DISCIPLINE:
                    showAddDisciplineTask();
                    sendDisciplineMessage();
                    break;
                case MSG_AUTO_VERIFY:
                    dismissAutoVerifyDialog();
                    // The verification deadline has passed, so the verify dialog closes and the
                    // forced-submit countdown begins.
                    showAutoSubmitDialog("未进行人脸识别，试卷即将自动提交");
                    sendAutoSubmitTimerMessage();
                    break;
                case MSG_AUTO_SUBMIT:
                    autoSubmitTime--;
                    // autoSubmitTime starts at 5, so submission happens on the fifth tick, about 5
                    // s after the dialog appears.
                    if (autoSubmitTime <= 0) {
                        dismissAutoSubmitDialog();
                        showAddSubmitTask();
                    } else {
                        sendAutoSubmitTimerMessage();
                    }
                    break;
                case MSG_TIMING_VERIFACE:
                    // The check is not re-armed here. The next one waits for
                    // sendTimingVeriFaceMessage, which runs after face result 32.
                    showAutoVerifyDialog();
                    break;
            }
        }
    };

    /**
     * An inner class, so it can call refreshCollectBtn and finish on this activity.
     */
    class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Material page updates refresh the collect state, and finish_activity closes this
            // screen.
            if ("update_material_page".equals(intent.getAction())) {
                refreshCollectBtn();
            } else if ("finish_activity".equals(intent.getAction())) {
                finish();
            }
        }
    }
}
