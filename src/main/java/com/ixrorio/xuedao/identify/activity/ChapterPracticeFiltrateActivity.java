/*
 * Lets the user narrow a chapter's question bank before practising: it reads the chapter and flags
 * from the launching Intent, asks the server for per-module question counts, and fills a grid
 * whose first cell totals every module. Changing the radio filter re-requests the counts with a
 * new doType. Grid or tag taps pick moduleId and moduleQuestionNum, and the practice or exam
 * button hands doType, moduleId and the chapter extras to ChapterPracticePaperActivity. The fields
 * doType, moduleId, moduleQuestionNum and mChapterPracticeFiltrate carry these choices between
 * callbacks, so the grid and tag handlers depend on a successful count request having filled
 * mChapterPracticeFiltrate first.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.QuestionTypeGvAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.ChapterPracticeFiltrate;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.xutils.common.Callback;

public class ChapterPracticeFiltrateActivity extends BaseActivity {

    private TextView chapterTitle, showAnswer;
    private GridViewForScrollView mGridViewForScrollView;
    private TagFlowLayout questionTypeTag;
    private RadioGroup mRadioGroup;
    private ImageView registerProgressBar;

    private RelativeLayout mainLayout, examModeBtn, practiceModeBtn;

    /**
     * 显示加载进度的Dialog
     */
    private Dialog mDialog;

    private AnimationDrawable animationDrawable;
    private TextView remindWords, practiceType, examType, practiceModeTip;
    private RadioButton wrongQuestion;
    private ScrollView mScrollView;
    private ImageButton backBtn;
    private LinearLayout practiceStartLayout;

    /**
     * doType follows the radio buttons: 0 all, 1 undone, 2 done, 3 wrong. moduleId 0 means all
     * modules, and moduleQuestionNum is the count the start buttons check before leaving.
     */
    private int subjectId, objectId, objectType, doType, moduleId, type, currentPosition, examId, moduleQuestionNum;
    private String objectTitleStr, groupQuestionId;
    /**
     * showDialog decides whether requestFiltrate shows the blocking progress dialog; showExamMode
     * is set once the exam module is found in the project modules.
     */
    private boolean doError, showDialog, showExamMode, isNeedVerify;

    /**
     * questionType and questionNum are parallel arrays for the grid adapter, and index 0 is always
     * the "全部" total row.
     */
    private String[] questionType, questionNum;
    private QuestionTypeGvAdapter mQuestionTypeGvAdapter;

    /**
     * The last parsed server response; the grid and tag handlers index its module list with
     * position - 1.
     */
    private ChapterPracticeFiltrate mChapterPracticeFiltrate;
    private ProjectModule mProjectModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_practice_filtrate);
        initPracticeFiltrate();
    }

    /**
     * 初始化 Chapter Practice Filtrate
     */
    private void initPracticeFiltrate() {

        // mMyApplication, userId, collegeType, mParentLayout, mUnusualView and mUnusualTv are not
        // declared in this class and are filled in here; userId and collegeType go into every
        // request URL.
        mMyApplication = (MyApplication) getApplication();

        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();

        // Missing int extras fall back to 0 and missing booleans to false; object_title may be
        // null and is shown as the chapter title as is.
        Intent i = getIntent();
        subjectId = i.getIntExtra("subject_id", 0);
        objectId = i.getIntExtra("object_id", 0);
        objectTitleStr = i.getStringExtra("object_title");
        objectType = i.getIntExtra("object_type", 0);
        type = i.getIntExtra("type", 0);
        doError = i.getBooleanExtra("do_error", false);
        isNeedVerify = i.getBooleanExtra("is_need_verify", false);
        // Start on all questions (0) across all modules (0) unless the wrong-question path below
        // changes doType.
        doType = 0;
        moduleId = 0;

        /*
            存放所有子控件的父布局
         */
        mParentLayout = (RelativeLayout) findViewById(R.id.chapter_practice_filtrate_parent_layout);

        /*
            网络变化显示界面
         */
        mUnusualView = findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        mUnusualView.findViewById(R.id.reload).setOnClickListener(mOnClickListener);

        /*
           绘制题目类型和题目类型题数
         */
        mGridViewForScrollView = (GridViewForScrollView) findViewById(R.id.question_type_gv);
        mGridViewForScrollView.setOnItemClickListener(mOnItemClickListener);

        /*
            标签式设置题目类型布局
         */
        questionTypeTag = (TagFlowLayout) findViewById(R.id.question_type_tag);

        /*
            章名
         */
        chapterTitle = (TextView) findViewById(R.id.chapter_title);

        /*
            题目做题模式设置 练习模式还是考试模式
         */
        practiceType = (TextView) findViewById(R.id.practice_mode);
        practiceType.setOnClickListener(mOnClickListener);
        practiceModeTip = (TextView) findViewById(R.id.practice_mode_tip);
        examType = (TextView) findViewById(R.id.exam_mode);
        examType.setOnClickListener(mOnClickListener);
        practiceModeBtn = (RelativeLayout) findViewById(R.id.practice_mode_btn);
        examModeBtn = (RelativeLayout) findViewById(R.id.exam_mode_btn);
        practiceModeBtn.setOnClickListener(mOnClickListener);
        examModeBtn.setOnClickListener(mOnClickListener);

        questionTypeTag.setOnTagClickListener(mOnTagClickListener);

        /*
            Dialog 对话框
         */
        mDialog = CustomProgressDialog.createDialogType3(this);
        // 请求后台题库时的提示语
        remindWords = (TextView) mDialog.findViewById(R.id.progress_dialog_type2_content);
        // 进度条旋转图片
        registerProgressBar = (ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar);
        // The cast needs the dialog layout's progress image to have an AnimationDrawable
        // background, or it throws ClassCastException here.
        animationDrawable = (AnimationDrawable) registerProgressBar.getBackground();
        mDialog.setCancelable(false);// 设置是否可以按下back键取消
        mDialog.setCanceledOnTouchOutside(false);

        /*
            主页面显示，先隐藏主页面，请求网络之后再显示
         */
        mainLayout = (RelativeLayout) findViewById(R.id.chapter_practice_filtrate_main_layout);

        /*
            做题状态 RadioGroup 中 RadioButton
         */
        mRadioGroup = (RadioGroup) findViewById(R.id.question_do_type);
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        wrongQuestion = (RadioButton) findViewById(R.id.wrong_question);

        /*
            返回按键
        */
        backBtn = (ImageButton) findViewById(R.id.mock_exam_back_btn);
        backBtn.setOnClickListener(mOnClickListener);
        showAnswer = (TextView) findViewById(R.id.show_answer);
        /*
          "开始做题" 的按钮
        */
        mScrollView = (ScrollView) findViewById(R.id.my_score);
        practiceStartLayout = (LinearLayout) findViewById(R.id.practice_start_layout);

        /*
            对已做错的题目再做一遍
         */
        if (!(type == 6 || doError)) {
            // Normal entry loads the counts at once with no dialog, because showDialog is false.
            showDialog = false;
            requestFiltrate(false);
        } else {
            // Re-doing wrong questions (type 6 or do_error) sends no request directly: checking
            // the wrong-question button goes through mOnCheckedChangeListener, which sets doType 3
            // and calls requestFiltrate.
            doType = 3;
            wrongQuestion.setChecked(true);
        }

        // Exam mode is offered only if bank module 33 has child module 299; otherwise the exam
        // button keeps its layout visibility.
        mProjectModule = mMyApplication.getProjectModule();

        // 题库模块 33 下有模块 299 时显示考试模式
        for (int j = 0; j < mProjectModule.getExam_bank().size(); j++) {
            if (mProjectModule.getExam_bank().get(j).getIm_id() == 33) {
                for (int y = 0; y < mProjectModule.getExam_bank().get(j).getNext_level().size(); y++) {
                    if (mProjectModule.getExam_bank().get(j).getNext_level().get(y).getIm_id() == 299) {
                        showExamMode = true;
                        examModeBtn.setVisibility(View.VISIBLE);
                        // Returning here skips the two lines below, so when exam mode exists the
                        // practice button keeps its layout text and the mode tip stays visible.
                        return;
                    }
                }
            }
        }

        // With no exam mode there is only one way to start, so the practice button is relabelled
        // and the mode tip hidden.
        practiceType.setText("开始练习");
        practiceModeTip.setVisibility(View.GONE);
    }

    /**
     * 请求网络获取题目类型和各类型具体题目的数量
     */
    private void requestFiltrate(final boolean isDialog) {
        // The query is rebuilt on every call, so it always carries the doType chosen at that
        // moment; moduleId is not sent, because the response lists every module.
        XUtil.Get(String.format("https://www.learning-portal.example/api/college/exam_bank/exam_module.php?user_id=%s&&project_type=%s&subject_id=%s&object_type=%s&object_id=%s&do_type=%s",
                userId, collegeType, subjectId,
                objectType, objectId, doType), null, new MyCallBack(this, mParentLayout, true, true, mUnusualView, "题目") {

            @Override
            public void onStarted() {
                super.onStarted();
                // isDialog comes from showDialog at call time; without it, only MyCallBack handles
                // the loading and error views.
                if (isDialog) {
                    mDialog.show();
                    remindWords.setText("请稍后...");
                    registerProgressBar.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of "0" is treated as no data: the main, scroll and start layouts keep
                // their current visibility and no parsing happens.
                if (result.equals("0")) {
                    return;
                }
                mainLayout.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.VISIBLE);
                practiceStartLayout.setVisibility(View.VISIBLE);
                mChapterPracticeFiltrate = new Gson().fromJson(result, ChapterPracticeFiltrate.class);
                // The answer hint shows when either show_answer or have_answer is 0; the next
                // check hides the wrong-question filter under the same condition.
                if (mChapterPracticeFiltrate.getShow_answer() == 0 || mChapterPracticeFiltrate.getHave_answer() == 0) {
                    showAnswer.setVisibility(View.VISIBLE);
                }
                if (mChapterPracticeFiltrate.getHave_answer() == 0 || mChapterPracticeFiltrate.getShow_answer() == 0) {
                    wrongQuestion.setVisibility(View.GONE);
                }
                chapterTitle.setText(objectTitleStr);

                // The arrays are one longer than the module list so slot 0 can hold the total. For
                // modules of 10 and 5 questions the loop gives ["全部", A, B] and ["15道", "10道",
                // "5道"], with y = 15.
                questionType = new String[mChapterPracticeFiltrate.getModule().size() + 1];
                questionNum = new String[mChapterPracticeFiltrate.getModule().size() + 1];
                int y = 0;
                // Index 0 is skipped inside the loop and filled after it, once y holds the sum of
                // all module counts.
                for (int i = 0; i < mChapterPracticeFiltrate.getModule().size() + 1; i++) {
                    if (i != 0) {
                        y = y + mChapterPracticeFiltrate.getModule().get(i - 1).getQuestion_num();
                        questionType[i] = mChapterPracticeFiltrate.getModule().get(i - 1).getModule_title();
                        questionNum[i] = mChapterPracticeFiltrate.getModule().get(i - 1).getQuestion_num() + "道";
                    }
                }
                // Setting the total here lets the start buttons work right after loading, before
                // any grid cell is tapped.
                moduleQuestionNum = y;
                questionType[0] = "全部";
                questionNum[0] = moduleQuestionNum + "道";
                // A fresh adapter is built on each successful response, so a filter change
                // rebuilds the grid from the new counts.
                mQuestionTypeGvAdapter = new QuestionTypeGvAdapter(ChapterPracticeFiltrateActivity.this, questionType, questionNum);
                mGridViewForScrollView.setAdapter(mQuestionTypeGvAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The dialog is only dismissed when this call showed it, matching onStarted.
                if (isDialog) {
                    mDialog.dismiss();
                    animationDrawable.stop();
                }
            }
        });
    }

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Every branch ends in requestFiltrate, so each filter change reloads the counts from
            // the server.
            switch (checkedId) {
                case R.id.all_question:
                    showDialog = true;
                    doType = 0;
                    break;
                case R.id.done_question:
                    showDialog = true;
                    doType = 2;
                    break;
                case R.id.undone_question:
                    showDialog = true;
                    doType = 1;
                    break;
                case R.id.wrong_question:
                    // The dialog is shown only when content is already visible; on the first
                    // wrong-question load from onCreate showDialog stays false, so that load shows
                    // no dialog.
                    if (mScrollView.getVisibility() == View.VISIBLE) {
                        showDialog = true;
                    }
                    doType = 3;
                    break;
            }
            // An id outside these cases still re-requests with the previous doType and showDialog.
            requestFiltrate(showDialog);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            switch (v.getId()) {
                case R.id.mock_exam_back_btn:
                    finish();
                    break;
                case R.id.reload:
                    // Content is hidden until onSuccess shows it again; the retry reuses the last
                    // showDialog value.
                    mScrollView.setVisibility(View.GONE);
                    practiceStartLayout.setVisibility(View.GONE);
                    requestFiltrate(showDialog);
                    break;
                case R.id.practice_mode:
                case R.id.practice_mode_btn:
                    // moduleQuestionNum is the total after a load, or the count of the module last
                    // tapped, so an empty category cannot start a paper.
                    if (moduleQuestionNum == 0) {
                        Toast.makeText(ChapterPracticeFiltrateActivity.this, "此分类无试题，请选择其它分类进行练习", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    i.setClass(ChapterPracticeFiltrateActivity.this, ChapterPracticePaperActivity.class);
                    i.putExtra("subject_id", subjectId);
                    i.putExtra("object_id", objectId);
                    i.putExtra("object_type", objectType);
                    i.putExtra("object_title", objectTitleStr);
                    i.putExtra("exam_type", objectType);
                    i.putExtra("paper_model", 1);
                    // practice_mode is the only extra that differs from the exam branch below: 1
                    // here, 2 there. exam_type is filled with objectType.
                    i.putExtra("practice_mode", 1);
                    i.putExtra("do_type", doType);
                    i.putExtra("module_id", moduleId);
                    i.putExtra("is_need_verify", isNeedVerify);
                    startActivity(i);
                    // Finishing means pressing back from the paper screen does not return to this
                    // filter screen.
                    finish();
                    break;
                case R.id.exam_mode:
                case R.id.exam_mode_btn:
                    if (moduleQuestionNum == 0) {
                        Toast.makeText(ChapterPracticeFiltrateActivity.this, "此分类无试题，请选择其它分类进行练习", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    i.setClass(ChapterPracticeFiltrateActivity.this, ChapterPracticePaperActivity.class);
                    i.putExtra("subject_id", subjectId);
                    i.putExtra("object_id", objectId);
                    i.putExtra("object_type", objectType);
                    i.putExtra("object_title", objectTitleStr);
                    i.putExtra("exam_type", objectType);
                    i.putExtra("paper_model", 1);
                    // Exam mode sends practice_mode 2; every other extra matches the practice
                    // branch.
                    i.putExtra("practice_mode", 2);
                    i.putExtra("do_type", doType);
                    i.putExtra("module_id", moduleId);
                    i.putExtra("is_need_verify", isNeedVerify);
                    startActivity(i);
                    finish();
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is "全部". It clears moduleId and sets moduleQuestionNum back to the total
            // of all modules. Other positions are shifted down by 1 to index
            // the server module list.
            if (position == 0) {
                moduleId = 0;
                currentPosition = position;
                // The total is summed again from the modules, giving the same value as y in
                // onSuccess, so switching back to "全部" restores it.
                moduleQuestionNum = 0;
                for (int k = 0; k < mChapterPracticeFiltrate.getModule().size(); k++) {
                    moduleQuestionNum += mChapterPracticeFiltrate.getModule().get(k).getQuestion_num();
                }
            } else {
                // Grid cells are shifted by one: position 2 reads module index 1.
                moduleId = mChapterPracticeFiltrate.getModule().get(position - 1).getModule_id();
                moduleQuestionNum = mChapterPracticeFiltrate.getModule().get(position - 1).getQuestion_num();
            }
            // The adapter receives the tapped position so it can redraw the grid around that cell.
            mQuestionTypeGvAdapter.notifyData(position);
        }
    };

    TagFlowLayout.OnTagClickListener mOnTagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // Unlike the grid handler, tag position 0 leaves moduleQuestionNum at whatever the
            // last selection set.
            if (position == 0) {
                moduleId = 0;
                currentPosition = position;
            } else {
                moduleId = mChapterPracticeFiltrate.getModule().get(position - 1).getModule_id();
                moduleQuestionNum = mChapterPracticeFiltrate.getModule().get(position - 1).getQuestion_num();
            }
            return false;
        }
    };

    private void requestQuestionId(int moduleId) {
        // The query uses the moduleId field and the current doType.
        XUtil.Get(String.format("https://www.learning-portal.example/api/online_learning/exam_chapter_detail.php?user_id=%s&course_id=%s&chapter_id=%s&do_type=%s&module_id=%s",
                userId, subjectId, objectId, doType, this.moduleId), null,
                new MyCallBack(this, mParentLayout, false) {

                    @Override
                    public void onStarted() {
                        super.onStarted();
                        mDialog.show();
                        remindWords.setText("请稍后...");
                        registerProgressBar.setVisibility(View.VISIBLE);
                        animationDrawable.start();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        // "0" again means no data, and the previous mChapterPracticeFiltrate stays
                        // in place.
                        if (result.equals("0")) {
                            return;
                        }

                        // Replacing this object changes what the grid and tag handlers read for
                        // module ids and counts.
                        mChapterPracticeFiltrate = new Gson().fromJson(result, ChapterPracticeFiltrate.class);

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Failure shows the retry view; tapping its reload button calls
                        // requestFiltrate.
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
                        // Dismissing in onFinished closes the dialog whether the request
                        // succeeded, failed or was cancelled.
                        mDialog.dismiss();
                        animationDrawable.stop();
                    }
                });
    }
}
