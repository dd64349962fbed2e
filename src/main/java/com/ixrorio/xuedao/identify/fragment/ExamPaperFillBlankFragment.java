/*
 * Shows one fill-in-the-blank question inside ChapterPracticePaperActivity, taking the question,
 * the paper list and the mode flags from the fragment arguments and from public fields of the host
 * activity. SpansManager builds the blanks inside the question title. Tapping a blank calls
 * OnClick, which moves that blank's text into the single EditText. Each edit made while the field
 * has focus collects every blank's answer, joins them and stores the result in the host's
 * essayQuestionHashMap and on the question object. paperModel and practiceMode decide whether
 * input is locked and whether the reference answer, notes button or check-answer button appear. A
 * decor-view layout listener hides or shows the host's bottom bar as the keyboard opens or closes,
 * and onDestroy removes it.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.activity.QuestionNotesActivity;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.helper.GlobalLayoutListener;
import com.ixrorio.xuedao.identify.helper.SpansManager;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.xuedao.identify.utils.ScreenUtil;
import com.ixrorio.xuedao.identify.utils.StringUtils;
import com.ixrorio.xuedao.identify.utils.TextUtil;
import com.ixrorio.xuedao.identify.widget.ReplaceSpan;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 这是试卷视图的填空题基础模块
 */
public class ExamPaperFillBlankFragment extends BaseFragment implements ReplaceSpan.OnClickListener {

    private TextView questionTitle;
    private EditText mEtInput;
    private TextView referenceAnswer;
    private RichText mRichReferenceAnswer;
    /**
     * Keyboard threshold, set to one third of the screen height in initFillBlank; for example, a
     * 1920 px screen gives 640.
     */
    private int keyHeight = 0;
    private LinearLayout referenceAnswerLayout;
    private TextView checkAnswer;
    private TextView questionNotes;
    private ScrollView mScrollView;
    private int screenHeight = 0;
    private SpansManager mSpansManager;
    /**
     * Index of the blank last tapped, recorded in OnClick alongside mSpansManager.mOldSpan.
     */
    private int currentSpan;
    ReplaceSpan mspan;
    private ImageView answerStateIv;
    private TextView answerState;
    private LinearLayout answerStateLayout;
    private TextView cuttentQuestionNo;
    private TextView totalQuestionNo;
    private TextView questionScore;
    private List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;
    /**
     * From the "paper_model" argument: 2 disables input and always reveals the reference answer
     * and notes; 1 depends on practiceMode and on whether an answer already exists.
     */
    private int paperModel;
    private TextView questionType;
    private boolean hasMaterial;
    private ExamPaper.ExamPaperModule.ExamPaperList mExamPaper;
    private LinearLayout rightAnswerLayout;
    private TextView rightAnswer;
    public int objectType;
    private int relatedPage;
    /**
     * Compared with "" when paperModel is 1 and the user answer is non-empty, so it must be
     * non-null in that case.
     */
    private String originalAnswer;
    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    private boolean isVisibleToUser;
    private int delayMillis;
    private int practiceMode;
    public int examType;

    /**
     * All setup runs at inflation, so the arguments bundle must already hold "exam_paper" and the
     * host must be a ChapterPracticePaperActivity, because both are used without checks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_exam_paper_fill_blank, container, false);
        //填空题界面初始化操作
        initFillBlank(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Reads arguments and host fields, builds the blanks, then picks the display mode; the calls
     * depend on each other's order, because mSpansManager must exist before doFillBlank and the
     * state views must be found before showReferenceAnswer.
     */
    private void initFillBlank(View rootView) {
        Bundle bundle = getArguments();

        // A missing "exam_paper" entry leaves this null and fails at relatedPage below.
        mExamPaper = (ExamPaper.ExamPaperModule.ExamPaperList) bundle.getSerializable("exam_paper");

        mExamPaperList = (List<ExamPaper.ExamPaperModule.ExamPaperList>) bundle.getSerializable("exam_paper_list");

        // 获得初始化数据
        currentPage = bundle.getInt("current_page");
        paperModel = bundle.getInt("paper_model");
        practiceMode = bundle.getInt("practice_mode");
        //获得试卷类型
        examType = ((ChapterPracticePaperActivity) getActivity()).examType;
        //获得章节或节类型
        objectType = ((ChapterPracticePaperActivity) getActivity()).objectType;
        hasMaterial = bundle.getBoolean("has_material");
        // The question number is zero-based here: 0 is shown as "1" in cuttentQuestionNo.
        relatedPage = mExamPaper.getQuestionNo();
        originalAnswer = mExamPaper.getUser_answer_original();

        mScrollView = (ScrollView) rootView.findViewById(R.id.fill_blank_que_sv);
        //获得屏幕尺寸
        screenHeight = ScreenUtil.getScreenHeight(getActivity());
        //阀值设置为屏幕高度的1/3
        keyHeight = screenHeight / 3;

        questionTitle = (TextView) rootView.findViewById(R.id.question_title);
        mEtInput = (EditText) rootView.findViewById(R.id.et_input);
        mEtInput.addTextChangedListener(mTextWatcher);
        mEtInput.setOnClickListener(mOnClickListener);
        // The input text is drawn with fake bold on its own TextPaint; the check avoids setting
        // the flag twice.
        TextPaint tp = mEtInput.getPaint();
        if (!tp.isFakeBoldText()) {
            tp.setFakeBoldText(true);
        }
        cuttentQuestionNo = (TextView) rootView.findViewById(R.id.cuttent_question_no);
        totalQuestionNo = (TextView) rootView.findViewById(R.id.total_question_no);
        cuttentQuestionNo.setText("" + (relatedPage + 1));
        // The total comes from the host activity's list, not from the "exam_paper_list" argument.
        totalQuestionNo.setText("/" + ((ChapterPracticePaperActivity) getActivity()).mExamPaperList.size());

        // Passes this fragment, which implements ReplaceSpan.OnClickListener, together with the
        // title view and the shared input field.
        mSpansManager = new SpansManager(this, questionTitle, mEtInput);
        // 开始初始化填空题题干
        mSpansManager.doFillBlank(mExamPaper.getQuestion_title(), mExamPaper.getUser_answer());
        // Seeds the manager with whatever text the input holds right after the blanks are built.
        mSpansManager.setLastCheckedSpanText(mEtInput.getText().toString());
        //若有材料，延时后重新初始化题干
        if (hasMaterial) {
            // For questions with material, the title and blanks are rebuilt from the same title
            // and stored answer after 2000 ms on the main-thread Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSpansManager.doFillBlank(mExamPaper.getQuestion_title(), mExamPaper.getUser_answer());
                    mSpansManager.setLastCheckedSpanText(mEtInput.getText().toString());
                }
            }, 2000);
        }
        //获得题型
        questionType = (TextView) rootView.findViewById(R.id.question_type);
        //设置题型
        questionType.setText(mExamPaper.getModule_title());
        //获得填空题总布局
        mParentLayout = (RelativeLayout) rootView.findViewById(R.id.fill_blank_que_parent_layout);
        //监听键盘弹起收回
        layoutChangeListener();
        //获得“检查答案”按钮
        checkAnswer = (TextView) rootView.findViewById(R.id.check_answer);
        //“检查答案”按钮添加点击事件
        checkAnswer.setOnClickListener(mOnClickListener);
        //获得解析文本部分布局
        referenceAnswerLayout = (LinearLayout) rootView.findViewById(R.id.reference_answer_layout);
        //获得参考答案
        referenceAnswer = (TextView) rootView.findViewById(R.id.reference_answer);
        //获得笔记按钮
        questionNotes = (TextView) rootView.findViewById(R.id.question_notes);
        //获得正确答案
        rightAnswer = (TextView) rootView.findViewById(R.id.right_answer);
        //获得正确答案布局
        rightAnswerLayout = (LinearLayout) rootView.findViewById(R.id.right_answer_layout);
        // getRight_answer must not be null; an empty string hides the whole right-answer row, and
        // otherwise the answer is rendered as HTML.
        if (!mExamPaper.getRight_answer().equals("")) {
            rightAnswer.setText(Html.fromHtml(mExamPaper.getRight_answer()));
        } else {
            rightAnswerLayout.setVisibility(View.GONE);
        }
        //获得分数
        questionScore = (TextView) rootView.findViewById(R.id.question_score);
        //显示得分
        if (objectType == 10) {
            // Score line shown only when objectType is 10; for example, user score 3 and full
            // score 5 render "得分:3分" in green and "满分:5分" in grey.
            questionScore.setVisibility(View.VISIBLE);
            questionScore.setText(Html.fromHtml("<font color='#666666'>得分:</font><font color='#19ae50'>"
                    +mExamPaper.getUser_score()+"分&emsp"+"</font><font color='#999999'>满分:"+mExamPaper.getQuestion_score()+"分</font>"));
        }
        //获得答案状态比如正确、错误、未作答
        answerStateIv = (ImageView) rootView.findViewById(R.id.answer_state_iv);
        answerStateLayout = (LinearLayout) rootView.findViewById(R.id.answer_state_layout);
        answerState = (TextView) rootView.findViewById(R.id.answer_state_tv);
        //显示参考答案
        showReferenceAnswer();
        // Read-only display applies when paperModel is 2, or when paperModel is 1 and both the
        // current and the original user answer are non-empty; otherwise the question stays open
        // for answering.
        if (paperModel == 2
                || (paperModel == 1
                && mExamPaper.getUser_answer() != null
                && !mExamPaper.getUser_answer().equals("")
                && !originalAnswer.equals(""))) {
            //不可编辑答案
            if (paperModel == 2) {
                // Disabling the input also makes OnClick return at once, so blanks can no longer
                // be switched.
                mEtInput.setClickable(false);
                mEtInput.setEnabled(false);
            }
            //显示参考答案和笔记
            if (paperModel == 2 || paperModel == 1 && practiceMode == 1) {
                referenceAnswerLayout.setVisibility(View.VISIBLE);
                questionNotes.setVisibility(View.VISIBLE);
                //问题笔记点击事件事件跳转到笔记界面
                questionNotes.setOnClickListener(mOnClickListener);
                //设置背景颜色
                mParentLayout.setBackgroundColor(0XFFF0F0F0);
            }
            if (mExamPaper.getUser_answer() != null
                    && mExamPaper.getUser_answer().length() == 0) {
            }

        } else {
            //设置检查答案按钮为可见
            if (practiceMode == 1) {
                // The check-answer button appears only in practiceMode 1 while the question is
                // still open.
                checkAnswer.setVisibility(View.VISIBLE);
                //设置背景颜色
                mParentLayout.setBackgroundColor(0XFFFFFFFF);
            }

        }
    }

    //获得填空题的答案
    private List getMyAnswer() {
        // Hands the current input text and the active blank index mOldSpan to the manager before
        // the list is collected, so the blank being typed in is included.
        mSpansManager.setLastCheckedSpanText2(mSpansManager.mOldSpan, mEtInput.getText().toString());
        String key = mEtInput.getText().toString();
        return mSpansManager.getMyAnswer();

    }

    /**
     * 点击事件监听器
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A single listener serves the check button, the input field and the notes button,
            // told apart by view id.
            int id = v.getId();
            // Reveals the reference answer, hides the button for good and grades the stored answer
            // through showAnswerState.
            if (id == R.id.check_answer) {
                //显示参考答案界面
                referenceAnswerLayout.setVisibility(View.VISIBLE);
                //隐藏检查答案
                checkAnswer.setVisibility(View.GONE);
                //设置背景颜色
                mParentLayout.setBackgroundColor(0XFFF0F0F0);
                //显示正确答案并判断对错
                showAnswerState();
            } else if (id == R.id.et_input) {
                //隐藏底部操作条
                ((ChapterPracticePaperActivity) getActivity()).examOperate.setVisibility(View.GONE);
            } else if (id == R.id.question_notes) {
                //跳转到笔记界面
                Intent intent = new Intent();
                // Passes the host's chapter, subject, exam and object identifiers together with
                // this question's ids to QuestionNotesActivity.
                intent.putExtra("chapter_title", ((ChapterPracticePaperActivity) getActivity()).objectTitle);
                intent.putExtra("subject_id", ((ChapterPracticePaperActivity) getActivity()).subjectId);
                intent.putExtra("question_id", mExamPaper.getQuestion_id());
                intent.putExtra("exam_result_id", mExamPaper.getResult_id());
                intent.putExtra("exam_module_id", mExamPaper.getModule_id());
                intent.putExtra("exam_type", ((ChapterPracticePaperActivity) getActivity()).examType);
                intent.putExtra("exam_id", ((ChapterPracticePaperActivity) getActivity()).examId);
                intent.putExtra("exam2_id", ((ChapterPracticePaperActivity) getActivity()).exam2Id);
                intent.putExtra("object_id", ((ChapterPracticePaperActivity) getActivity()).objectId);
                intent.putExtra("object_type", ((ChapterPracticePaperActivity) getActivity()).objectType);
                intent.setClass(getActivity(), QuestionNotesActivity.class);
                getActivity().startActivity(intent);
            }
        }
    };

    /**
     * 布局高度变化超过阀值时隐藏或显示底部操作条
     */
    View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Zero bottoms, as seen on a first layout, are skipped. For example, with keyHeight
            // 640, a bottom moving from 1800 to 1000 shrinks by 800 and hides the bar, while a
            // change of 300 does nothing.
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                //隐藏操作条
                ((ChapterPracticePaperActivity) getActivity()).examOperate.setVisibility(View.GONE);
                mScrollView.requestLayout();
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                //显示操作条
                ((ChapterPracticePaperActivity) getActivity()).examOperate.setVisibility(View.VISIBLE);
                mScrollView.requestLayout();
            }
        }
    };

    /**
     * Switches the input to another blank. The old blank's text must be saved through setData
     * while mOldSpan still names it, and only then is mOldSpan replaced.
     */
    @Override
    public void OnClick(TextView v, int _oldSpan, ReplaceSpan pp) {
        // 当答案处于可编辑的状态才能进行有效的处理
        if (!mEtInput.isEnabled()) {
            // Locked in paperModel 2, since initFillBlank disabled the field.
            return;
        }
        //隐藏底部操作条
        ((ChapterPracticePaperActivity) getActivity()).examOperate.setVisibility(View.GONE);
        this.mspan = pp;

        // 对前一次的EditText的SpannableString进行处理
        mSpansManager.setData(mEtInput.getText().toString(), null, mSpansManager.mOldSpan);
        mSpansManager.mOldSpan = _oldSpan;
        currentSpan = _oldSpan;
        // The blank's stored text moves into the EditText and is cleared from the span, so while a
        // blank is active its text lives only in the input field.
        mEtInput.setText(TextUtils.isEmpty(pp.mText) ? "" : pp.mText);
        mEtInput.setSelection(pp.mText.length());
        pp.mText = "";
        // 绘制状态
        RectF rect = mSpansManager.drawSpanRect(pp);
        mSpansManager.setEtXY(rect);
        mSpansManager.setSpanChecked(_oldSpan);
    }

    /**
     * 显示答案状态
     */
    private void showAnswerState() {
        //按试卷模式显示答案状态
        if (paperModel == 2 || paperModel == 1 && practiceMode == 1)
            //判断该题是否有参考答案
            if (mExamPaper.getHave_answer() != 0) {
                // A null or empty user answer goes straight to the "你未作答" branch at the bottom.
                if (mExamPaper.getUser_answer() != null && !mExamPaper.getUser_answer().equals("")) {
                    //若是未作答
                    if (TextUtil.isEmpty(mExamPaper.getUser_answer()) && mExamPaper.getUser_do_status() == 1) {
                        // 用户未作答
                        answerState.setText("你未作答");
                        answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_undone);
                        answerStateIv.setImageResource(R.drawable.icon_no_answer);
                        //若是答案错误
                    } else if (mExamPaper.getUser_do_status() != 2 && !(mExamPaper.getRight_answer().replaceAll(" ", "").replaceAll("&nbsp;", "").equals(mExamPaper.getUser_answer().replaceAll(" ", "")))) {
                        // 用户答案错误
                        answerState.setText("回答错误");
                        answerStateIv.setImageResource(R.drawable.icon_wrong_answer);
                        answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_error);
                        //答案正确
                    } else {
                        // 答案正确
                        answerState.setText("回答正确");
                        answerStateIv.setImageResource(R.drawable.icon_right_answer);
                        answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_correct);
                    }
                } else {
                    // 答案为空
                    answerState.setText("你未作答");
                    answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_undone);
                    answerStateIv.setImageResource(R.drawable.icon_no_answer);
                }
            }
    }

    /**
     * 显示参考答案
     */
    private void showReferenceAnswer() {
        // 显示答案状态
        showAnswerState();

        // A null or empty reference answer shows the fixed "无解析内容" text instead of rich text.
        if (mExamPaper.getRefer_answer() == null || mExamPaper.getRefer_answer().length() == 0) {

            //没有解析，设置无解析内容
            referenceAnswer.setText("无解析内容");

        } else {
            //富文本解析
            Document doc = Jsoup.parse(mExamPaper.getRefer_answer());
            // Image sources whose trimmed value starts with "/" get the site root prepared in
            // front, so relative images can load in RichText.
            Elements eles = doc.select("img[src]");
            for (Element ele : eles) {
                String attr = ele.attr("src");
                if (attr.trim().startsWith("/")) {
                    String rel = "https://www.edu-site.example/" + attr;
                    ele.attr("src", rel);
                }
            }
            // autoFix is off, so image sizes come only from onImageReady below.
            mRichReferenceAnswer = RichText.from(doc.toString())
                    .autoFix(false)
                    .scaleType(6)
                    .fix(new ImageFixCallback() {
                        @Override
                        public void onInit(ImageHolder holder) {

                        }

                        @Override
                        public void onLoading(ImageHolder holder) {

                        }

                        @Override
                        public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {

                        }

                        @Override
                        public void onImageReady(ImageHolder holder, int imageWidth, int imageHeight) {
                            //图片自适应
                            int w = imageWidth;
                            int h = imageHeight;
                            // Images are drawn at double size, capped at the screen width minus 30
                            // dp. For example, on a 1080 px screen at density 3 the cap is 990: a
                            // 400x300 image becomes 800x600, while a 600x300 image becomes
                            // 990x600, because its height is still only doubled.
                            if (w * 2 > ScreenUtil.getScreenwidth(getActivity()) - DensityUtil.dip2px(getActivity(), 30)) {
                                w = ScreenUtil.getScreenwidth(getActivity()) - DensityUtil.dip2px(getActivity(), 30);
                                h = h * 2;
                            } else {
                                w = w * 2;
                                h = h * 2;
                            }
                            holder.setWidth(w);
                            holder.setHeight(h);
                        }

                        @Override
                        public void onFailure(ImageHolder holder, Exception e) {
                        }
                    })
                    .into(referenceAnswer);
        }
    }

    //监听整个父Layout监听键盘弹起收回
    private void layoutChangeListener() {
        // Watches the decor view rather than this fragment's layout, and keeps the listener in a
        // field so that onDestroy can remove the same instance.
        Activity activity = getActivity();
        View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        globalLayoutListener = new GlobalLayoutListener(decorView, new GlobalLayoutListener.OnKeyboardChangedListener() {
            @Override
            public void onChange(boolean isShow, int keyboardHeight, int windowHeight, int mDecorViewDelta) {
                // The bar hides at once when the keyboard opens and comes back 50 ms after it
                // closes, posted on the bar view itself.
                if (isShow) {
                    //隐藏操作条
                    ((ChapterPracticePaperActivity) getActivity()).examOperate.setVisibility(View.GONE);
                } else {
                    //延时显示操作条
                    ((ChapterPracticePaperActivity) getActivity()).examOperate.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    //显示操作条
                                    ((ChapterPracticePaperActivity) getActivity()).examOperate.setVisibility(View.VISIBLE);
                                }
                            }, 50);
                }
            }
        });
        observer.addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 保存用户输入的填空答案
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Only edits made while the input has focus are saved, so text set while the field lacks
        // focus does not overwrite the stored answer.
        @Override
        public void afterTextChanged(Editable s) {
            //仅在输入框获得焦点时保存答案
            if (mEtInput.hasFocus()) {
                // Every blank's answer is collected, not only the active one, and joined by
                // StringUtils.ListToString into one string.
                List myAnswers = getMyAnswer();
                String myAnswer = StringUtils.ListToString(myAnswers);

                ((ChapterPracticePaperActivity) getActivity()).essayQuestionHashMap.put(mExamPaper.getQuestion_id(), myAnswer);
                ((ChapterPracticePaperActivity) getActivity()).doSomething = true;
                //设置用户答案
                mExamPaper.setUser_answer(myAnswer);
                Log.e("ffff", myAnswer);
            }

        }
    };
    /**
     * Set in layoutChangeListener and read in onDestroy to remove the same instance.
     */
    private GlobalLayoutListener globalLayoutListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needs getActivity to be non-null here to reach the decor view where the listener was
        // added.
        Activity activity = getActivity();
        View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }
}
