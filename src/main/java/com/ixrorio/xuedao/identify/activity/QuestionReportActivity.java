/*
 * Shows the answer report for one finished exam or practice session: the paper title, time used,
 * submit time, full and earned score, and per-module right/wrong or done/not-done counts, each
 * with a grid of question cells. Loading takes two requests in a fixed order. requestReport
 * fetches the score report into mExamReport, and only on success calls requestPaper. requestPaper
 * fetches the questions into mExamPaper and flattens them into mExamPaperList; it also reads
 * mExamReport, so it must not run first. Tapping a grid cell or the analysis button opens
 * ChapterPracticePaperActivity in review mode. The paper and list are handed over through
 * ExamConstants rather than the Intent.
 */
package com.ixrorio.xuedao.identify.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.QuestionReportAdapter;
import com.ixrorio.xuedao.identify.app.ExamConstants;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.utils.TimeUtil;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 答题报告页
 */

public class QuestionReportActivity extends BaseActivity {

    private ScrollView mScrollView;
    private LinearLayout bottomLayout;
    private ImageButton backBtn;
    /**
     * Paper content from the result request: modules and their questions, spend time and result
     * id; set in requestPaper.
     */
    public ExamPaper mExamPaper;
    /**
     * Score report from the report request, parsed into the same ExamPaper type: total and module
     * scores, per-module counts, submit time and the have_answer/show_answer flags.
     */
    public ExamPaper mExamReport;
    /**
     * Every question of every module in paper order, so a question's index here equals its
     * module's start_index plus its position in that module.
     */
    public List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;
    public int subjectId;//课程id
    public int exam2Id;
    public int exam3Id;
    public int examId; //试卷id
    private String examResultId;//考试结果id
    private TextView allAnalysis;
    private TextView quizAgain;
    public int moduleId;

    private LinearLayout myScoreLayout;
    private LinearLayout myScoreHsv;
    private TextView myTotalScore; // 我的总分
    private View myScoreLine;
    private RelativeLayout totalScoreLayout;

    private LinearLayout questionReportLayout;
    private TextView spendTime, submitTime, totlaScore; // 答题时间，交卷时间，总分
    private TextView examTitle; // 试卷标题
    private TickerView askNum;  // 试题数量
    public int practiceMode;//作业模式
    public int doType;
    private int examType;
    public int objectType;
    private int objectId;
    private String chapterTitle;
    private int chapterId;
    private int examRecord;// 考试次数
    private boolean isNeedVerify;
    /**
     * Grid cells shown per module before expanding; used both for the expand-button rule and by
     * each adapter.
     */
    private int defaultNumShow = 30;
    private int highestScore; // 最高分数

    private View mQuestionPerformance; // 题目表现布局
    private GridViewForScrollView mGridView; // 题目GridView

    private QuestionReportAdapter mQuestionReportAdapter;

    /**
     * One adapter per module, added in module order, so ExpandOnClickListener can find a module's
     * adapter by its module index.
     */
    private List<QuestionReportAdapter> mAdapterList;

    private View mScoreView;
    private TextView errorNo; // 错题数量
    private TextView rightNo; // 对的数量
    private TextView arrearNo; //未做数量
    private TextView doneNo; // 已做数量
    private TextView accuracy; // 正确率
    private TextView moduleScore; // 模块成绩
    private TextView questionType; // 题型 客观题 主观题
    private TextView questionScore; // 题型总分
    private TextView moduleTitle;// 模块标题
    private TextView plus;
    private boolean doError;


    private static final char[] NUMBER_LIST = TickerUtils.getDefaultNumberList();
    private Handler mHandler;
    private Long timeLimit;
    /**
     * Read from the launch extras but not used elsewhere in this class.
     */
    private HashMap<Integer, String> essayQuestionHashMap;


    /**
     * The views and ids must be read from the extras before requestReport, because the request URL
     * is built from objectType, examType and examResultId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_report);
        initQuestionReport();
        requestReport();
    }

    /**
     * Copies every launch extra into fields, falling back to 0, false or null when a key is
     * absent, then binds views and click listeners. The keys must match what the launching screen
     * writes, including "exam_tltle" as spelled.
     */
    private void initQuestionReport() {
        Bundle bundle = getIntent().getExtras();
        subjectId = bundle.getInt("course_id", 0);
        examId = bundle.getInt("exam_id", 0);
        exam2Id = bundle.getInt("exam2_id", 0);
        exam3Id = bundle.getInt("exam3_id", 0);
        examResultId = bundle.getString("exam_result_id");
        chapterTitle = bundle.getString("exam_tltle");
        chapterId = bundle.getInt("chapter_id", 0);
        examType = bundle.getInt("exam_type", 0);
        practiceMode = bundle.getInt("practice_mode", 0);
        timeLimit = bundle.getLong("time_limit", 0);
        examRecord = bundle.getInt("exam_record", 0);
        highestScore = bundle.getInt("exam_highest_score", 0);
        objectType = bundle.getInt("object_type", 0);
        objectId = bundle.getInt("object_id", 0);
        essayQuestionHashMap = (HashMap<Integer, String>) bundle.getSerializable("essay_question");
        isNeedVerify = bundle.getBoolean("is_need_verify", false);
        doType = bundle.getInt("do_type", 0);
        moduleId = bundle.getInt("module_id", 0);
        // The user id and college type set here are read later, when both request URLs are
        // formatted.
        mMyApplication = (MyApplication) getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        mParentLayout = findViewById(R.id.question_report_parent_layout);
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        // The empty/error view is a retry button: its click calls requestReport, but only while it
        // is clickable, which happens after a failed request.
        mUnusualView.setOnClickListener(mOnClickListener);
        mScrollView = findViewById(R.id.report_sv);
        bottomLayout = findViewById(R.id.bottom_layout);
        questionReportLayout = findViewById(R.id.question_report_layout);

        mHandler = new Handler();

        examTitle = findViewById(R.id.homework_title);
        examTitle.setText(chapterTitle);
        spendTime = findViewById(R.id.spend_time);
        submitTime = findViewById(R.id.submit_time);
        totlaScore = findViewById(R.id.totla_score);
        quizAgain = findViewById(R.id.quiz_again);
        allAnalysis = findViewById(R.id.all_analysis);
        quizAgain.setOnClickListener(mOnClickListener);
        allAnalysis.setOnClickListener(mOnClickListener);
        mExamPaperList = new ArrayList<>();
        myScoreLayout = (LinearLayout) findViewById(R.id.my_score_layout);
        myTotalScore = (TextView) findViewById(R.id.total_score);

        myScoreLine = findViewById(R.id.my_score_line);
        myScoreHsv = findViewById(R.id.my_score_hsv);

        totalScoreLayout = findViewById(R.id.total_score_layout);
        // For objectType 1 and 2 the total-score block is hidden and the retry button redoes only
        // wrong questions; doError carries that choice to the filter screen.
        if (objectType == 1 || objectType == 2) {
            totalScoreLayout.setVisibility(View.GONE);
            quizAgain.setText("错题重做");
            doError = true;
        } else {
            totalScoreLayout.setVisibility(View.VISIBLE);
            quizAgain.setText("再做一次");
            doError = false;
        }
        // objectType 10 gets no retry button at all, whatever label the check above chose.
        if (objectType == 10) {
            quizAgain.setVisibility(View.GONE);
        }
        askNum = findViewById(R.id.ask_que_num);

        backBtn = findViewById(R.id.question_report_back_btn);
        backBtn.setOnClickListener(mOnClickListener);

        mAdapterList = new ArrayList<>();

    }

    /**
     * One listener serves back, retry, full analysis and redo. The analysis and redo branches read
     * mExamPaper, which is set only after both requests succeed.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.question_report_back_btn:
                    finish();
                    break;
                case R.id.content_empty:
                    requestReport();
                    break;
                // Opens the whole paper in review mode (paper_model 2) at the first question, with
                // verification turned off.
                case R.id.all_analysis:
                    intent.setClass(QuestionReportActivity.this, ChapterPracticePaperActivity.class);
                    intent.putExtra("exam_type", examType);
                    intent.putExtra("subject_id", subjectId);
                    intent.putExtra("paper_model", 2);
                    intent.putExtra("chapter_title", chapterTitle);
                    intent.putExtra("object_title", chapterTitle);
                    intent.putExtra("exam_id", examId);
                    intent.putExtra("exam2_id", exam2Id);
                    intent.putExtra("exam3_id", exam3Id);
                    intent.putExtra("exam_result_id", mExamPaper.getResult_id());
                    intent.putExtra("object_id", objectId);
                    intent.putExtra("object_type", objectType);
                    intent.putExtra("is_need_verify", false);
                    // The paper and flattened list go into ExamConstants' static setters instead
                    // of Intent extras.
                    ExamConstants.setmExamPaperList(mExamPaperList);
                    ExamConstants.setmExamPaper(mExamPaper);
                    intent.putExtra("current_no", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.quiz_again:
                    // examType 1 and 2 go back to the filter screen to pick questions again. Every
                    // other type restarts the same paper in answering mode (paper_model 1). Both
                    // branches finish this report.
                    if (examType == 1 || examType == 2) {
                        intent.setClass(QuestionReportActivity.this, ChapterPracticeFiltrateActivity.class);
                        intent.putExtra("subject_id", subjectId);
                        intent.putExtra("chapter_id", chapterId);
                        intent.putExtra("object_id", objectId);
                        intent.putExtra("object_type", objectType);
                        intent.putExtra("object_title", chapterTitle);
                        intent.putExtra("is_need_verify", isNeedVerify);
                        intent.putExtra("do_error", doError);
                        startActivity(intent);
                        finish();
                    } else {
                        intent.setClass(QuestionReportActivity.this, ChapterPracticePaperActivity.class);
                        intent.putExtra("subject_id", subjectId);
                        intent.putExtra("object_title", chapterTitle);
                        intent.putExtra("exam_type", examType);
                        intent.putExtra("exam_id", examId);
                        intent.putExtra("exam2_id", exam2Id);
                        intent.putExtra("exam3_id", exam3Id);
                        intent.putExtra("paper_model", 1);
                        intent.putExtra("practice_mode", practiceMode);
                        intent.putExtra("time_limit", timeLimit);
                        intent.putExtra("group_question_id", "0");
                        intent.putExtra("group_module_id", "0");
                        intent.putExtra("object_id", objectId);
                        intent.putExtra("object_type", objectType);
                        intent.putExtra("is_need_verify", isNeedVerify);
                        intent.putExtra("do_type", doType);
                        intent.putExtra("module_id", moduleId);
                        // The previous result id is passed only when there was an earlier attempt
                        // or a non-zero best score. With examRecord 0 and highestScore 0 the extra
                        // is left out.
                        if (examRecord != 0 || highestScore != 0) {
                            intent.putExtra("exam_result_id", mExamPaper.getResult_id());
                        }
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Grid click handler for one module. startIndex is that module's offset into mExamPaperList,
     * so a cell position becomes a paper-wide question index.
     */
    public class MyItemClickListener implements AdapterView.OnItemClickListener {

        int startIndex;

        public MyItemClickListener(int index) {
            this.startIndex = index;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Review is allowed only when the report has answers and may show them. Otherwise the
            // tap does nothing.
            if (mExamReport.getShow_answer() != 0 && mExamReport.getHave_answer() != 0) {
                Intent intent = new Intent();
                intent.setClass(QuestionReportActivity.this, ChapterPracticePaperActivity.class);
                intent.putExtra("exam_type", examType);
                intent.putExtra("subject_id", subjectId);
                intent.putExtra("paper_model", 2);
                intent.putExtra("chapter_title", chapterTitle);
                intent.putExtra("exam_id", examId);
                intent.putExtra("exam2_id", exam2Id);
                intent.putExtra("exam3_id", exam3Id);
                intent.putExtra("exam_result_id", mExamPaper.getResult_id());
                intent.putExtra("object_id", objectId);
                intent.putExtra("object_type", objectType);
                intent.putExtra("is_need_verify", false);
                ExamConstants.setmExamPaperList(mExamPaperList);
                ExamConstants.setmExamPaper(mExamPaper);
                // This first current_no is always overwritten by one of the branches below, since
                // putExtra replaces a key.
                intent.putExtra("current_no", startIndex + position);
                // A question that belongs to a material group is opened by group and item instead
                // of by flat index. For example, large_number 3 and small_number 2 give current_no
                // 2 and material_no 1. Otherwise, in a second module starting at 3, position 1
                // gives current_no 4.
                if (mExamPaperList.get(startIndex + position).getHas_material() == 1) {
                    intent.putExtra("current_no", mExamPaperList.get(startIndex + position).getLarge_number() - 1);
                    intent.putExtra("material", true);
                    intent.putExtra("material_no", mExamPaperList.get(position + startIndex).getSmall_number() - 1);
                } else {
                    intent.putExtra("current_no", position + startIndex);
                }
                startActivity(intent);
            }

        }
    }

    /**
     * Second request of the load sequence, called from requestReport's success handler. It uses
     * mExamReport throughout, so it needs the report already parsed.
     */
    private void requestPaper() {

        String url = "";
        // objectType 7 and 10 pick their own endpoint whatever examType is. Otherwise examType
        // pairs 1–2, 3–4 and 5–6 choose the endpoint, and any other examType leaves url as the
        // empty string.
        if (objectType == 7) {
            url = String.format("https://www.exam-host.example/api/college/exam_bank/exam5_result.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s", userId, collegeType, subjectId, examResultId);
        } else if (objectType == 10) {
            url = String.format("https://www.exam-host.example/api/college/exam_bank/exam7_result.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s", userId, collegeType, subjectId, examResultId);
        } else {
            if (examType == 1 || examType == 2) {
                url = String.format("https://www.exam-host.example/api/college/exam_bank/exam_result.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s", userId, collegeType, subjectId, examResultId);
            } else if (examType == 3 || examType == 4) {
                url = String.format("https://www.exam-host.example/api/college/exam_bank/exam2_result.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s", userId, collegeType, subjectId, examResultId);
            } else if (examType == 5 || examType == 6) {
                url = String.format("https://www.exam-host.example/api/college/exam_bank/exam3_result.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s", userId, collegeType, subjectId, examResultId);
            }
        }
        // MyCallBack is built with the parent layout and true. Each override calls super first,
        // then adjusts the empty/error view.
        XUtil.Get(url, null, new MyCallBack(QuestionReportActivity.this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" means no content: the empty view shows and is made
                // unclickable, so it cannot trigger a retry.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                } else {
                    // The result views become visible only once a paper has been parsed.
                    mExamPaper = new Gson().fromJson(result, ExamPaper.class);

                    mScrollView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // 记录每个模块第一题在整套题中的序号，并把所有题目合并到一个列表
                    int index = 0;
                    // Each module's start_index is the running count of questions before it. For
                    // modules of 3, 5 and 2 questions the start indices are 0, 3 and 8, and
                    // mExamPaperList ends with 10 entries.
                    for (int i = 0; i < mExamPaper.getModule().size(); i++) {
                        mExamPaper.getModule().get(i).setStart_index(index);
                        index = index + mExamPaper.getModule().get(i).getQuestion().size();
                        for (int j = 0; j < mExamPaper.getModule().get(i).getQuestion().size(); j++) {
                            mExamPaper.getModule().get(i).getQuestion().get(j).setModule_id(mExamPaper.getModule().get(i).getModule_id());
                            mExamPaper.getModule().get(i).getQuestion().get(j).setModule_title(mExamPaper.getModule().get(i).getModule_title());
                            mExamPaper.getModule().get(i).getQuestion().get(j).setResult_id(mExamPaper.getResult_id());
                            mExamPaper.getModule().get(i).getQuestion().get(j).setReprint_prohibited(mExamPaper.getReprint_prohibited());
                            // The have_answer and show_answer flags come from the report, not the
                            // paper, and are copied onto each question.
                            mExamPaper.getModule().get(i).getQuestion().get(j).setHave_answer(mExamReport.getHave_answer());
                            mExamPaper.getModule().get(i).getQuestion().get(j).setShow_answer(mExamReport.getShow_answer());
                            mExamPaperList.add(mExamPaper.getModule().get(i).getQuestion().get(j));
                            // Any non-zero material_id marks the question as part of a material
                            // group. The item click handler reads this mark.
                            if (mExamPaper.getModule().get(i).getQuestion().get(j).getMaterial_id() != 0) {
                                mExamPaper.getModule().get(i).getQuestion().get(j).setHas_material(1);
                            }
                        }
                    }
                    // spend_time is a string of seconds, turned into milliseconds. "125" becomes
                    // 125000 before formatting. A non-numeric value makes parseLong throw.
                    spendTime.setText("用时：" + TimeUtil.getTime11(Long.parseLong(mExamPaper.getSpend_time()) *
                            1000));

                    // addtime is also seconds and is scaled to milliseconds the same way.
                    submitTime.setText("交卷时间：" +
                            TimeUtil.getTime4(Long.parseLong(mExamReport.getAddtime()) * 1000));
                    // Full marks are shown only when the report gives a non-empty total score.
                    // Otherwise the view keeps its layout visibility.
                    if (mExamReport.getTotal_score() != null && mExamReport.getTotal_score().length() != 0) {
                        totlaScore.setText("试卷满分：" + mExamReport.getTotal_score() + "分");
                        totlaScore.setVisibility(View.VISIBLE);
                    }

                    myTotalScore.setText(mExamReport.getScore() + "");

                    // Builds one performance block per paper module. Report modules are read with
                    // the same index i, so the report must list modules in the same order and at
                    // least as many.
                    for (int i = 0; i < mExamPaper.getModule().size(); i++) {
                        mQuestionPerformance = View.inflate(QuestionReportActivity.this, R.layout.view_question_report, null);
                        mGridView = (GridViewForScrollView) mQuestionPerformance.findViewById(R.id.choice_question_card_gv);
                        // Each grid gets its module's start_index so cell positions map into the
                        // flattened list.
                        mGridView.setOnItemClickListener(new MyItemClickListener(mExamPaper.getModule().get(i).getStart_index()));

                        TextView btnExpand = mQuestionPerformance.findViewById(R.id.expand_btn);
                        btnExpand.setOnClickListener(new ExpandOnClickListener(QuestionReportActivity.this, i,
                                btnExpand));
                        // Expand is offered only when a module has more than 30 questions and the
                        // paper has more than one module. A single module of 40 questions gets no
                        // button.
                        if (mExamPaper.getModule().get(i).getQuestion().size() > defaultNumShow && mExamPaper.getModule().size() > 1) {
                            btnExpand.setVisibility(View.VISIBLE);
                        } else {
                            btnExpand.setVisibility(View.GONE);
                        }
                        moduleTitle = mQuestionPerformance.findViewById(R.id.choice_question_type);
                        rightNo = mQuestionPerformance.findViewById(R.id.right_no);
                        errorNo = mQuestionPerformance.findViewById(R.id.error_no);
                        arrearNo = mQuestionPerformance.findViewById(R.id.arrear_no);
                        doneNo = mQuestionPerformance.findViewById(R.id.done_no);
                        accuracy = mQuestionPerformance.findViewById(R.id.choice_question_accuracy);
                        moduleScore = mQuestionPerformance.findViewById(R.id.choice_question_score);

                        questionReportLayout.addView(mQuestionPerformance);

                        // Right and wrong counts are shown for module types 1, 4 and 7, and also
                        // for types 3 and 5 when objectType is 10. Both answer flags must equal 1.
                        // Any other case shows done and not-done counts and hides the accuracy
                        // view.
                        if ((mExamReport.getModule().get(i).getModule_type() == 1 ||
                                mExamReport.getModule().get(i).getModule_type() == 4 ||
                                mExamReport.getModule().get(i).getModule_type() == 7 ||
                                ((mExamReport.getModule().get(i).getModule_type() == 3 ||
                                        mExamReport.getModule().get(i).getModule_type() == 5) &&
                                        objectType == 10)) &&
                                mExamReport.getHave_answer() == 1
                                && mExamReport.getShow_answer() == 1) {
                            rightNo.setText("正确" + mExamReport.getModule().get(i).getRight_num());
                            errorNo.setText("错误" + mExamReport.getModule().get(i).getWrong_num());
                            arrearNo.setText("未做" + mExamReport.getModule().get(i).getNot_do_num());
                            errorNo.setVisibility(View.VISIBLE);
                            rightNo.setVisibility(View.VISIBLE);
                            doneNo.setVisibility(View.GONE);
                        } else {
                            doneNo.setText("已做" + mExamReport.getModule().get(i).getDo_num());
                            arrearNo.setText("未做" + mExamReport.getModule().get(i).getNot_do_num());
                            errorNo.setVisibility(View.GONE);
                            rightNo.setVisibility(View.GONE);
                            doneNo.setVisibility(View.VISIBLE);
                            accuracy.setVisibility(View.GONE);
                        }
                        // The module score is rendered from HTML so the label and the number get
                        // separate colors.
                        moduleScore.setText(Html.fromHtml("<font color='#999999'>得分：</font><font color='#ff7173'>" + mExamReport.getModule().get(i).getScore() + "</font>"));

                        moduleTitle.setText(mExamPaper.getModule().get(i).getModule_title());
                        // The adapter gets the module's questions, the module itself, the default
                        // visible count, the module count and objectType. It then goes into
                        // mAdapterList at index i, matching the listener created above.
                        mQuestionReportAdapter = new QuestionReportAdapter(QuestionReportActivity.this,
                                mExamPaper.getModule().get(i).getQuestion(), mExamPaper.getModule().get(i),
                                defaultNumShow, mExamPaper.getModule().size(), objectType);
                        mGridView.setAdapter(mQuestionReportAdapter);

                        mAdapterList.add(mQuestionReportAdapter);
                        // The per-module score breakdown row appears for every examType except 0,
                        // 3 and 4.
                        if (examType != 0 && examType != 4 && examType != 3) {
                            mScoreView = View.inflate(QuestionReportActivity.this, R.layout.view_score_report, null);
                            questionType = mScoreView.findViewById(R.id.question_type);
                            questionScore = mScoreView.findViewById(R.id.question_score);
                            plus = mScoreView.findViewById(R.id.plus);
                            questionType.setText(mExamPaper.getModule().get(i).getModule_title());
                            questionScore.setText("" + mExamPaper.getModule().get(i).getTotal_score());
                            // The plus sign between breakdown entries is hidden on the last
                            // module, so the row reads like a sum.
                            if (i == mExamPaper.getModule().size() - 1) {
                                plus.setVisibility(View.GONE);
                            }
                            myScoreLayout.addView(mScoreView);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request shows the retry text and makes the empty view clickable, which
                // routes to requestReport.
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                mUnusualView.setClickable(true);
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
     * Returns a new Runnable whose run method has an empty body.
     */
    private Runnable createRunnable() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            }

        };
        return runnable;
    }

    /**
     * Toggles one module's grid between its first 30 cells and all of them. posotion is the module
     * index into mAdapterList.
     */
    private class ExpandOnClickListener implements View.OnClickListener {

        Context context;
        int posotion;
        TextView expandBtn;

        public ExpandOnClickListener(Context context, int posotion, TextView expandBtn) {
            this.context = context;
            this.posotion = posotion;
            this.expandBtn = expandBtn;
        }

        @Override
        public void onClick(View v) {
            // isExpand is read before the adapter toggles. So the label and arrow show the state
            // after this click: collapse with an up arrow when about to expand, expand with a down
            // arrow otherwise.
            if (!mAdapterList.get(posotion).isExpand) {
                expandBtn.setText("收起");
                Drawable topDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_up_grey);
                // The drawable is given bounds from its minimum size, because setCompoundDrawables
                // does not size it.
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                expandBtn.setCompoundDrawables(null, null, topDrawable, null);

            } else {
                expandBtn.setText("展开");
                Drawable topDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_down_grey);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                expandBtn.setCompoundDrawables(null, null, topDrawable, null);
            }
            // The toggle happens after the button is updated, using the same default count the
            // adapter was built with.
            mAdapterList.get(posotion).extendAndRetract(defaultNumShow);
        }
    }

    /**
     * First request of the load sequence, called from onCreate and from the retry view. It picks
     * its endpoint with the same objectType and examType rules as requestPaper, but for the report
     * files.
     */
    private void requestReport() {
        String url = "";
        if (objectType == 7) {
            url = String.format("https://www.exam-host.example/api/college/exam_bank/exam5_report.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s", userId, collegeType, subjectId, examResultId);
        } else if (objectType == 10) {
            url = String.format("https://www.exam-host.example/api/college/exam_bank/exam7_report.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s", userId, collegeType, subjectId, examResultId);
        } else {
            if (examType == 1 || examType == 2) {
                url = String.format("https://www.exam-host.example/api/college/exam_bank/exam_report.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s", userId, collegeType, subjectId, examResultId);
            } else if (examType == 3 || examType == 4) {
                url = String.format("https://www.exam-host.example/api/college/exam_bank/exam2_report.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s", userId, collegeType, subjectId, examResultId);
            } else if (examType == 5 || examType == 6) {
                url = String.format("https://www.exam-host.example/api/college/exam_bank/exam3_report.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s", userId, collegeType, subjectId, examResultId);
            }
        }
        XUtil.Get(url, null, new MyCallBack(QuestionReportActivity.this, mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();
                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of "0" stops the sequence here, so requestPaper never runs and the empty
                // view stays unclickable.
                if (result.equals("0")) {
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                } else {
                    // The report is parsed into mExamReport before requestPaper is called, because
                    // requestPaper reads it for flags, scores and per-module counts.
                    mExamReport = new Gson().fromJson(result, ExamPaper.class);
                    // If the report has no answers or may not show them, the full-analysis button
                    // is hidden. Grid taps are blocked by the same flags in MyItemClickListener.
                    if (mExamReport.getHave_answer() == 0 || mExamReport.getShow_answer() == 0) {
                        allAnalysis.setVisibility(View.GONE);
                    }
                    // Chaining here makes the report request always finish before the paper
                    // request starts.
                    requestPaper();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed report request leaves the view in the same retry state as a failed
                // paper request. A retry restarts from the report request.
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                mUnusualView.setClickable(true);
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

}
