/*
 * Shows one essay (free-text) question of an exam or practice paper and lets the user write,
 * attach an image to, and save an answer. The question, reference answer and user answer are HTML:
 * each is parsed with Jsoup, root-relative image sources are prefixed with the portal's base
 * address, and the result is rendered with RichText, whose image callback resizes pictures. Setup
 * reads the argument bundle and the host ChapterPracticePaperActivity, then picks an answered or
 * unanswered layout from the mode flags. Editing opens a panel over a touch mask, and saving
 * writes the text into the activity's answer map and the question model. A picked image flows from
 * onActivityResult through MyHandler to uploadPhoto, which appends an img tag to the edit box of
 * this fragment or of its material-question parent.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yanzhenjie.permission.Permission;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.activity.ExamMarkActivity;
import com.ixrorio.xuedao.identify.activity.QuestionNotesActivity;
import com.ixrorio.xuedao.identify.dialog.CustomProgressDialog;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.xuedao.identify.utils.ImageUtil;
import com.ixrorio.libcommon.utils.PermissExplainUtils;
import com.ixrorio.xuedao.identify.utils.ScreenUtil;
import com.ixrorio.xuedao.identify.widget.SelectDialog;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.common.Callback;

/**
 * Needs an argument bundle with the exam_paper, exam_paper_list, current_page, paper_model,
 * practice_mode, self_evaluation and has_material keys. It also needs a
 * ChapterPracticePaperActivity host, because setup and most click handlers cast getActivity() to
 * that type.
 */
public class ExamPaperEssayQueFragment extends BaseFragment {
    /**
     * The question being shown; saving overwrites its user answer, which showAnswer then reads
     * back.
     */
    public ExamPaper.ExamPaperModule.ExamPaperList   mExamPaper;//题目
    private List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;//当前题目列表
    private TextView cuttentQuestionNo;//当前题号
    private TextView totalQuestionNo;//总题号
    /**
     * Only the values 1 and 2 are tested. In 2 the answered view is used and taps on the answer
     * are ignored; in 1 the answer can be edited.
     */
    private int  paperModel;//试卷的状态
    /**
     * When 1, and the question has an answer, the reference answer can be revealed.
     */
    private int  practiceMode;//刷题模式
    private boolean isSelfEvaluation;//是否自评
    /**
     * Zero-based question number from the model; it is displayed plus one, so getQuestionNo() 4
     * shows "5".
     */
    private int relatedPage;
    /**
     * Decides whether edits and uploaded image tags go to this fragment's mEditText or to the
     * parent fragment's, and whether handler message 1 or 2 is sent.
     */
    private boolean hasMaterial;//当前题目是否有材料
    private TextView questionTitle;//题目
    private TextView questionType;//题型
    private RichText mRichQuestion;
    private Dialog mDialog;//对话框
    /**
     * Only assigned when hasMaterial is true; reading it otherwise gives null.
     */
    private  MaterialQuestionParentFragment mParentFragment;//如果是材料题则父容器
    /*问题部分*/
    private TextView answerContent;//答案内容
        /**
         * Rebuilt by every showAnswer call from the current user answer.
         */
        private RichText mUserRichAnswer;
    private TextView checkAnswer;//查看答案
    private TextView questionNotes;//问题笔记
    /*参考答案*/
    private LinearLayout referenceAnswerLayout;//布局
    private TextView referenceAnswer;//参考答案
    /**
     * Only built when the reference answer is non-empty; otherwise referenceAnswer gets a plain
     * placeholder text.
     */
    private RichText mRichAnswer;//解析
    /**
     * Its text, "解析" or "参考答案", is set first and then read back to choose the placeholder when the
     * reference answer is missing.
     */
    private TextView referTip;//解析还是参考答案的提醒
    private TextView rightAnswer;//解析的部分
    private LinearLayout rightAnswerLayout;
    /*编辑题目*/
    private View uploadingView;//展示图片加载部分
    public String chapterTitle;
    private LinearLayout editLayout;//编辑布局
    private View maskView;//遮罩层
    private EditText mEditText;
    private ScrollView mScrollView;
    private TextView cancelBtn;//取消
    private TextView saveBtn;//保存
    private ImageView photoBtn;//相册
    private ImageView cameraBtn;//相机
    /**
     * Two labels, take photo and album, in the form a SelectDialog takes as its item names.
     */
    private List<String>imageChoice;//图片选择
    private InputMethodManager imm;

    public int examType;//考试的类型
    /**
     * Set from the picker result. The picker is limited to one selection, and only index 0 is
     * read.
     */
    private ArrayList<ImageItem> images;
    private RelativeLayout iamgeDataLayout;//图片编辑部分布局
    private EditText answerEdit;
    private EditText mPrepareEditText;
    private ImageView iamgeData;//答案部分的图片
    /**
     * Reassigned by each dialog creation and by addProgressView; the upload callbacks use
     * whichever was assigned last.
     */
    private ImageView progressBar;//上传进度动画
    private TextView remindWords;
    private ScrollView editScorll;//编辑区域滚动
    /**
     * Comes from progressBar's background, so it changes every time progressBar is reassigned.
     */
    private AnimationDrawable animationDrawable;
    private LinearLayout selfEvaluationLayout;
    /**
     * keyHeight is a third of the screen height and is the change in layout bottom that
     * mOnLayoutChangeListener reacts to.
     */
    private int keyHeight = 0,   screenHeight = 0;
    /*评分*/
    private TextView myScore;//我的得分
    private TextView totalScore;//总得分
    private TextView totalScore1;
    private SelectDialog mSelectDialog;//弹窗
    private SeekBar mSeekbar;
    /**
     * Item list for the long-press dialog; only position 0 copies, and the second entry just
     * closes the dialog.
     */
    private List<String>  copyItem;
    /**
     * Delivers what,0/1/2 messages to mHandlerMessage; it is created first in setup so
     * onActivityResult can post to it.
     */
    private MyHandler mMyHandler;//发送消息
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and every view is bound and filled before the view is returned.
        View view=inflater.inflate(R.layout.fragment_exam_paper_essay_que,container,false);
        initExamPaperEssayQue(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with non-null data is acted on. The picked items are stored and
        // the work goes through the handler: message 1 for a standalone question, 2 for a material
        // one.
        if (resultCode == 1004 && data != null) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (!hasMaterial){
                mMyHandler.sendEmptyMessage(1);
            }else{
                mMyHandler.sendEmptyMessage(2);
            }
        }
    }
    private void initExamPaperEssayQue(View view) {
       mMyHandler= new MyHandler(mHandlerMessage);
        // getArguments() must return the bundle; the reads below dereference it without a null
        // check.
        Bundle bundle=this.getArguments();
        mExamPaper= (ExamPaper.ExamPaperModule.ExamPaperList) bundle.getSerializable("exam_paper");
        mExamPaperList= (List<ExamPaper.ExamPaperModule.ExamPaperList>) bundle.getSerializable("exam_paper_list");
        // currentPage is a field inherited from BaseFragment.
        currentPage=bundle.getInt("current_page");
        paperModel=bundle.getInt("paper_model");
        practiceMode=bundle.getInt("practice_mode");
        isSelfEvaluation=bundle.getBoolean("self_evaluation");
        // Cast to the host activity; any other host throws a ClassCastException here.
        examType=((ChapterPracticePaperActivity)getActivity()).examType;
        hasMaterial =bundle.getBoolean("has_material");
        relatedPage=mExamPaper.getQuestionNo();
        editScorll= ((ScrollView) view.findViewById(R.id.edit_scorll));
        copyItem=new ArrayList<>();
        copyItem.add("复制答案");
        copyItem.add("取消");
        questionTitle = ((TextView) view.findViewById(R.id.question_title));
        answerContent= ((TextView) view.findViewById(R.id.answer_content));
        answerContent.setOnClickListener(mOnClickListener);
        Document doc;
        // For examType 7 the material, when present, is placed above the title with a <br/>
        // between them. For example material "M" and title "T" give "M<br/>T"; a null material
        // falls back to the title alone.
        if (examType==7){
            if (mExamPaper.getMaterial_content()==null){
                doc= Jsoup.parse(mExamPaper.getQuestion_title());
            }else {
                doc= Jsoup.parse(mExamPaper.getMaterial_content()+"<br/>"+mExamPaper.getQuestion_title());
            }
        }else {
            doc= Jsoup.parse(mExamPaper.getQuestion_title());
        }
        // Only sources whose trimmed value starts with "/" are prefixed, for example "/up/a.png"
        // becomes the base address followed by "/up/a.png". Absolute and relative sources are left
        // as they are.
        Elements elsImg = doc.select("img[src]");
        for (Element e : elsImg) {
            String oldSrc = e.attr("src");
            if (oldSrc.trim().startsWith("/")) {
                String newSrc = "https://www.study-portal.example/" + oldSrc;
                e.attr("src", newSrc);
            }
        }
        questionType= ((TextView) view.findViewById(R.id.question_type));
        questionType.setText(mExamPaper.getModule_title());
        mParentLayout= (RelativeLayout) view.findViewById(R.id.essay_que_parent_layout);
        if (hasMaterial){
            // Reaches two levels up: the direct parent must be a MaterialQuestionBottomFragment,
            // and that fragment's parent a MaterialQuestionParentFragment, or the casts throw.
            mParentFragment=(MaterialQuestionParentFragment) ((MaterialQuestionBottomFragment)this.getParentFragment()).getParentFragment();
        }
        // autoFix is off, so image size comes entirely from the fix callback below.
        mRichQuestion= RichText.from(doc.toString()).autoFix(false).scaleType(3).fix(new ImageFixCallback() {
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
            public void onImageReady(ImageHolder holder, int width, int height) {
                // The width is doubled but capped at the screen width minus 30dp, while the height
                // is always doubled. For example, on a 1080px screen at density 3 the cap is 990:
                // a 400×300 image becomes 800×600, and a 600×300 image becomes 990×600.
                if (width * 2 > ScreenUtil.getScreenwidth(getActivity()) - DensityUtil.dip2px(getActivity(), 30)) {

                    holder.setWidth(ScreenUtil.getScreenwidth(getActivity()) - DensityUtil.dip2px(getActivity(), 30));
                } else {
                    holder.setWidth(width * 2);
                }
                holder.setHeight(height * 2);
            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {

            }
        }).into(questionTitle);
        cuttentQuestionNo= (TextView) view.findViewById(R.id.cuttent_question_no);
        totalQuestionNo= (TextView) view.findViewById(R.id.total_question_no);
        // Shows relatedPage plus one as the current number.
        cuttentQuestionNo.setText(""+(relatedPage+1));
        // The total comes from the activity's list, not from mExamPaperList taken from the bundle.
        totalQuestionNo.setText("/"+((ChapterPracticePaperActivity)getActivity()).mExamPaperList.size());
        checkAnswer= ((TextView) view.findViewById(R.id.check_answer));
        checkAnswer.setOnClickListener(mOnClickListener);
        referenceAnswerLayout= (LinearLayout) view.findViewById(R.id.reference_answer_layout);
        referenceAnswer= ((TextView) view.findViewById(R.id.reference_answer));
        referenceAnswer.setOnLongClickListener(mOnLongClickListener);
        referTip= ((TextView) view.findViewById(R.id.refer_tip));
        rightAnswer= ((TextView) view.findViewById(R.id.choice_question_answer));
        rightAnswerLayout= (LinearLayout) view.findViewById(R.id.right_answer_layout);
        rightAnswer.setOnLongClickListener(mOnLongClickListener);
        // getRight_answer() must not be null, since equals is called on it. A non-empty value is
        // shown as dark-grey HTML and labels the section as analysis.
        if (!mExamPaper.getRight_answer().equals("")){
            rightAnswer.setText(Html.fromHtml("<font color='#333333'>"+mExamPaper.getRight_answer()+"</font>"));
            referTip.setText("解析");
        }else {
            rightAnswerLayout.setVisibility(View.GONE);
            referTip.setText("参考答案");
        }
        // Needs a non-null, non-empty reference answer; image sources are rewritten the same way
        // as the question's before it is rendered.
        if (mExamPaper.getRefer_answer()!=null&&mExamPaper.getRefer_answer().length()!=0){
            Document  doc1= Jsoup.parse(mExamPaper.getRefer_answer());
            Elements elsImg1 = doc1.select("img[src]");
            for (Element e : elsImg1) {
               String oldSrc = e.attr("src");
                if (oldSrc.trim().startsWith("/")) {
                    String newSrc = "https://www.study-portal.example/" + oldSrc;
                    e.attr("src", newSrc);
                }
            }
            mRichAnswer= RichText.from(doc1.toString()).autoFix(false).scaleType(6).fix(new ImageFixCallback() {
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
                public void onImageReady(ImageHolder holder, int width, int height) {
                    if (width * 2 > ScreenUtil.getScreenwidth(getActivity()) - DensityUtil.dip2px(getActivity(), 30)) {

                        holder.setWidth(ScreenUtil.getScreenwidth(getActivity()) - DensityUtil.dip2px(getActivity(), 30));
                    } else {
                        holder.setWidth(width * 2);
                    }
                    holder.setHeight(height * 2);
                }
                @Override
                public void onFailure(ImageHolder holder, Exception e) {

                }
            }).into(referenceAnswer);
        }else {
            // Runs after referTip was set above, so the placeholder matches the label: no
            // analysis, or no reference answer.
            if (referTip.getText().toString().equals("解析")){
                referenceAnswer.setText("暂无解析内容");
            }else {
                referenceAnswer.setText("暂无参考答案");
            }

        }
        imm= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mPrepareEditText =((EditText) view.findViewById(R.id.answer_edit));
        selfEvaluationLayout = (LinearLayout) view.findViewById(R.id.self_evaluation_layout);
        // Tapping the answer field opens the editor only in mode 1 when self-evaluation is off.
        if (!isSelfEvaluation &&paperModel==1){
            mPrepareEditText.setOnClickListener(mOnClickListener);
        }
        iamgeData= ((ImageView) view.findViewById(R.id.iamge_data));
        iamgeData.setOnClickListener(mOnClickListener);
        iamgeDataLayout= ((RelativeLayout) view.findViewById(R.id.iamge_data_layout));
        maskView= view.findViewById(R.id.mask);
        // Touching the mask closes the edit panel, see mOnTouchListener.
        maskView.setOnTouchListener(mOnTouchListener);
        screenHeight = ScreenUtil.getScreenHeight(getActivity());//获取屏幕高度
        // For example, screenHeight 1920 gives keyHeight 640.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        editLayout= ((LinearLayout) view.findViewById(R.id.essay_question_edit_layout));
        mEditText= ((EditText) view.findViewById(R.id.short_answer_edit));
        mScrollView= ((ScrollView) view.findViewById(R.id.essay_que_sv));
        cancelBtn= (TextView) view.findViewById(R.id.short_answer_cancel_btn);
        cancelBtn.setOnClickListener(mOnClickListener);
        saveBtn= ((TextView) view.findViewById(R.id.short_answer_keep_btn));
        saveBtn.setOnClickListener(mOnClickListener);
        photoBtn= ((ImageView) view.findViewById(R.id.photo_btn));
        cameraBtn= ((ImageView) view.findViewById(R.id.camera_btn));
        photoBtn.setOnClickListener(mOnClickListener);
        cameraBtn.setOnClickListener(mOnClickListener);
        imageChoice=new ArrayList<>();
        imageChoice.add("拍照");
        imageChoice.add("相册");
        questionNotes= ((TextView) view.findViewById(R.id.question_notes));
        // The answered view is used in mode 2, or in mode 1 once a non-empty user answer exists.
        // In mode 1 a null user answer is treated the same as an empty one.
        if (paperModel==2||(paperModel==1&&mExamPaper.getUser_answer()!=null&&!mExamPaper.getUser_answer().equals(""))){
            // && binds tighter than ||, so this reads as mode 2, or mode 1 with practice mode 1,
            // and in both cases have_answer non-zero.
            if ((paperModel==2||paperModel==1&&practiceMode==1)&& mExamPaper.getHave_answer()!=0){
                referenceAnswerLayout.setVisibility(View.VISIBLE);
                questionNotes.setVisibility(View.VISIBLE);
                questionNotes.setOnClickListener(mOnClickListener);
                // The same grey background the check_answer click applies, marking that the answer
                // has been revealed.
                mParentLayout.setBackgroundColor(0xfff0f0f0);
            }
            // The editor is prefilled so that a later edit continues from the saved text.
            mEditText.setText( mExamPaper.getUser_answer());
            // Only reachable in mode 2 with no answer, because mode 1 needed a non-empty answer to
            // enter this branch.
            if (mExamPaper.getUser_answer()==null||mExamPaper.getUser_answer().length()==0){
                answerContent.setText("未作答");
                answerContent.setTextColor(0xff999999);
            }else{
                showAnswer();
            }
        }else {
            // Unanswered: in practice mode 1 a check-answer button is offered when an answer
            // exists, and its click reveals the reference section.
            if (practiceMode==1&&mExamPaper.getHave_answer()!=0){
                checkAnswer.setVisibility(View.VISIBLE);
            }
            mParentLayout.setBackgroundColor(0xffffffff);
        }
    }

    /**
     * Renders mExamPaper's user answer, which may hold img tags added by uploadPhoto, into
     * answerContent. Image sources are rewritten as for the question, and autoFix is on here.
     * Called from setup only after a non-empty check, after save, and for handler message 0.
     */
    public void showAnswer() {
        Document  doc= Jsoup.parse(mExamPaper.getUser_answer());
        Elements elsImg = doc.select("img[src]");
        for (Element e : elsImg) {
            String oldSrc = e.attr("src");
            if (oldSrc.trim().startsWith("/")) {
                String newSrc = "https://www.study-portal.example/" + oldSrc;
                e.attr("src", newSrc);
            }
        }
        mUserRichAnswer=RichText.from(doc.toString()).autoFix(true).scaleType(6).fix(new ImageFixCallback() {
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
            public void onImageReady(ImageHolder holder, int width, int height) {
                if (width * 2 > ScreenUtil.getScreenwidth(getActivity()) - DensityUtil.dip2px(getActivity(), 30)) {

                    holder.setWidth(ScreenUtil.getScreenwidth(getActivity()) - DensityUtil.dip2px(getActivity(), 30));
                } else {
                    holder.setWidth(width * 2);
                }
                holder.setHeight(height * 2);
            }
            @Override
            public void onFailure(ImageHolder holder, Exception e) {

            }
        }).into(answerContent);
    }
    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.check_answer://查看答案
                    // Reveals the reference answer and hides the button, then attaches the notes
                    // listener, which is not attached before in the unanswered branch.
                    referenceAnswerLayout.setVisibility(View.VISIBLE);
                    checkAnswer.setVisibility(View.GONE);
                    mParentLayout.setBackgroundColor(0xfff0f0f0);
                    questionNotes.setVisibility(View.VISIBLE);
                    questionNotes.setOnClickListener(mOnClickListener);
                    break;
                case R.id.short_answer_cancel_btn://取消按钮
                    // Closing without saving leaves mEditText's text in place for the next edit.
                    // The activity's examOperate bar comes back on a 50 ms delayed post instead of
                    // straight away.
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    editLayout.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                    mScrollView.requestLayout();
                    editScorll.setVisibility(View.GONE);
                    ((ChapterPracticePaperActivity) getActivity()).examOperate.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ChapterPracticePaperActivity) getActivity()).examOperate.setVisibility(View.VISIBLE);
                        }
                    }, 50);
                    break;
                case R.id.short_answer_keep_btn://保存按钮
                    // The text is stored in the activity map keyed by question id and in the
                    // model; setUser_answer must come before showAnswer, which reads the model.
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    ((ChapterPracticePaperActivity)getActivity()).essayQuestionHashMap.put(mExamPaper.getQuestion_id(),mEditText.getText().toString());
                    ((ChapterPracticePaperActivity)getActivity()).doSomething=true;
                    mExamPaper.setUser_answer(mEditText.getText().toString());
                    editLayout.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                    mScrollView.requestLayout();
                    showAnswer();
                    editScorll.setVisibility(View.GONE);
                       ((ChapterPracticePaperActivity)getActivity()).examOperate.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               ((ChapterPracticePaperActivity)getActivity()).examOperate.setVisibility(View.VISIBLE);
                           }
                       },200);
                break;
                case R.id.photo_btn:
                    // If the permission explanation is shown, the method returns without opening
                    // the picker.
                    if (PermissExplainUtils.showPermissExplain(getActivity(), getResources().getString(R.string.permission_explain4), Permission.Group.STORAGE)) {
                        return;
                    }
                    // The progress dialog and its views are prepared before the picker opens
                    // because uploadPhoto's callbacks use mDialog, remindWords, progressBar and
                    // animationDrawable.
                    mDialog = CustomProgressDialog.createDialogType4(getActivity());
                    remindWords = ((TextView) mDialog.findViewById(R.id.progress_dialog_type2_content));
                    progressBar = ((ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar));
                    animationDrawable = ((AnimationDrawable)progressBar.getBackground());
                    ImagePicker.getInstance().setSelectLimit(1);
                    Intent intent1 = new Intent(getActivity(), ImageGridActivity.class);
                    // Request code 120; onActivityResult does not check it and tests only the
                    // result code.
                    startActivityForResult(intent1, 120);
                    break;
                case R.id.camera_btn:
                    // Needs both camera and storage permission groups; otherwise the same steps as
                    // the album case, plus the flag that opens the camera directly.
                    if (PermissExplainUtils.showPermissExplain(getActivity(), getResources().getString(R.string.permission_explain1), Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                        return;
                    }
                    mDialog = CustomProgressDialog.createDialogType4(getActivity());
                    remindWords = ((TextView) mDialog.findViewById(R.id.progress_dialog_type2_content));
                    progressBar = ((ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar));
                    animationDrawable = ((AnimationDrawable)progressBar.getBackground());
                    Intent intent2 = new Intent(getActivity(), ImageGridActivity.class);
                    ImagePicker.getInstance().setSelectLimit(1);
                    intent2.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                startActivityForResult(intent2, 120);
                    break;
                // Opens the notes screen with ids taken from both the host activity and the
                // current question.
                case R.id.question_notes://问题笔记
                    Intent intent=new Intent();
                    intent.putExtra("chapter_title",((ChapterPracticePaperActivity)getActivity()).chapterTitle);
                    intent.putExtra("subject_id",((ChapterPracticePaperActivity)getActivity()).subjectId);
                    intent.putExtra("question_id", mExamPaper.getQuestion_id());
                    intent.putExtra("exam_result_id", mExamPaper.getResult_id());
                    intent.putExtra("exam_module_id", mExamPaper.getModule_id());
                    intent.putExtra("exam_type",((ChapterPracticePaperActivity)getActivity()).examType);
                    intent.putExtra("exam_id",((ChapterPracticePaperActivity)getActivity()).examId);
                    intent.putExtra("exam2_id",((ChapterPracticePaperActivity)getActivity()).exam2Id);
                    intent.setClass(getActivity(), QuestionNotesActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.answer_edit://编辑答案
                    ((ChapterPracticePaperActivity) getActivity()).examOperate.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    mEditText.requestFocus();
                    // SHOW_FORCED keeps the keyboard up after the field gains focus.
                    imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);//强制显示
                    maskView.setVisibility(View.VISIBLE);
                    break;
                case R.id.answer_content://编辑答案
                    // Ignored while the edit panel is open (mask visible) and in mode 2, where
                    // answers are read-only.
                    if (maskView.getVisibility()==View.VISIBLE){
                        return;
                    }
                    if (paperModel==2){
                        return;
                    }
                  ((ChapterPracticePaperActivity) getActivity()).examOperate.setVisibility(View.GONE);
                    if (hasMaterial){
                        // For material questions the parent fragment owns the editor.
                        mParentFragment.showEdit();
                    }else {
                        if (imm.isActive()) {//调起键盘
                            // toggleSoftInput flips the keyboard's state, so it is only attempted
                            // while the input method is active.
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        editLayout.setVisibility(View.VISIBLE);
                        mEditText.requestFocus();
                        maskView.setVisibility(View.VISIBLE);
                        editScorll.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /*监听遮罩层事件*/
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN closes the panel; returning false leaves the event unconsumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                editLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                mScrollView.requestLayout();
                editScorll.setVisibility(View.GONE);
                ((ChapterPracticePaperActivity)getActivity()).examOperate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ChapterPracticePaperActivity)getActivity()).examOperate.setVisibility(View.VISIBLE);
                    }
                },50);
            }
            return false;

        }

    };
    View.OnLayoutChangeListener mOnLayoutChangeListener=new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Reacts only when both bottoms are non-zero.
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            } else if (oldBottom !=0 && bottom !=0 && (bottom - oldBottom > keyHeight)) {
                // A bottom that grows by more than keyHeight clears the edit panel's padding. For
                // example, with keyHeight 640, oldBottom 1000 and bottom 1800 differ by 800, so
                // the padding is reset.
                editLayout.setPadding(0,0,0,0);
            }
        }
    };
    //拖动评分
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user change the score. Progress is clamped to the question's
            // score: with a score of "10", progress 7 stores "7" and progress 12 stores "10". The
            // value goes into ExamMarkActivity.chooseHashMap keyed by question id, so the host
            // must be that activity. Float.parseFloat throws if the score string is not numeric.
            if (fromUser){
                if (seekBar.getProgress()<=Float.parseFloat(mExamPaper.getQuestion_score())){
                    myScore.setText(""+seekBar.getProgress());
                    ((ExamMarkActivity) getActivity()).chooseHashMap.put(mExamPaper.getQuestion_id(),""+seekBar.getProgress());
                }else{
                    myScore.setText(""+mExamPaper.getQuestion_score());
                    ((ExamMarkActivity) getActivity()).chooseHashMap.put(mExamPaper.getQuestion_id(),""+mExamPaper.getQuestion_score());
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Long-press offers to copy the reference or analysis text. Every path returns false, so the
     * long press is never reported as consumed.
     */
    private View.OnLongClickListener mOnLongClickListener=new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()){
                case R.id.reference_answer://参考答案
                    if (mExamPaper.getRefer_answer()==null){
                        return false;
                    }
                    // A question flagged with reprint_prohibited 1 cannot be copied.
                    if (mExamPaper.getReprint_prohibited()==1){
                        return false;
                    }
                    new MaterialDialog.Builder(getActivity())
                            .items(copyItem)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    if (position==0){
                                        ClipboardManager cmb = (ClipboardManager)  getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                        // The raw HTML string of the reference answer is copied,
                                        // not the rendered text.
                                        cmb.setPrimaryClip(ClipData.newPlainText("Label", mExamPaper.getRefer_answer()));
                                        Toast.makeText(getActivity(),"答案已复制",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).show();
                    break;
                case R.id.choice_question_answer:
                    // Unlike the reference-answer case, this compares with "" and needs
                    // getRight_answer() to be non-null.
                    if (mExamPaper.getRight_answer().equals("")){
                        return false;
                    }
                    if (mExamPaper.getReprint_prohibited()==1){
                        return false;
                    }
                    new MaterialDialog.Builder(getActivity())
                            .items(copyItem)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    if (position==0){
                                        ClipboardManager cmb = (ClipboardManager)  getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setPrimaryClip(ClipData.newPlainText("Label", mExamPaper.getRight_answer()));
                                        Toast.makeText(getActivity(),"答案已复制",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).show();
                    break;
            }
            return false;
        }
    };
    /*选择拍照和相册*/
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        // The dialog is created and returned in every case, but shown only while the activity is
        // not finishing.
        mSelectDialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle,
                listener, names);
        if (!getActivity().isFinishing()) {
            mSelectDialog.show();
        }
        return mSelectDialog;
    }
    //切换状态栏显示
    private void setStatusBarVisible(boolean show) {
        // true keeps a stable, sticky-immersive layout; false adds the fullscreen flags that hide
        // the status bar.
        if (show) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    /**
     * Same steps as the photo_btn click, but callable from outside the click listener.
     */
    public void aboutPhoto() {
        if (PermissExplainUtils.showPermissExplain(getActivity(),getResources().getString(R.string.permission_explain4), Permission.Group.STORAGE)) {
            return;
        }
        mDialog = CustomProgressDialog.createDialogType4(getActivity());
        remindWords = ((TextView) mDialog.findViewById(R.id.progress_dialog_type2_content));
        progressBar = ((ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar));
        animationDrawable = ((AnimationDrawable)progressBar.getBackground());
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent1 = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent1, 120);
    }
    /**
     * Same steps as the camera_btn click, callable from outside the listener.
     */
    public void aboutCamera() {
        if (PermissExplainUtils.showPermissExplain(getActivity(), getResources().getString(R.string.permission_explain1), Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            return;
        }
        mDialog = CustomProgressDialog.createDialogType4(getActivity());
        remindWords = ((TextView) mDialog.findViewById(R.id.progress_dialog_type2_content));
        progressBar = ((ImageView) mDialog.findViewById(R.id.progress_dialog_type2_progressbar));
        animationDrawable = ((AnimationDrawable)progressBar.getBackground());
        Intent intent2 = new Intent(getActivity(), ImageGridActivity.class);
        ImagePicker.getInstance().setSelectLimit(1);
        intent2.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
        startActivityForResult(intent2, 120);
    }
    private void addProgressView(RelativeLayout layout) {
        // The uploading view is centred in the given layout, and progressBar and animationDrawable
        // now point at its spinner instead of the dialog's.
        uploadingView=View.inflate(getActivity(),R.layout.uploading_question_photo,null);
        progressBar = ((ImageView) uploadingView.findViewById(R.id.uploading_progressbar));
         animationDrawable = ((AnimationDrawable)progressBar.getBackground());
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        uploadingView.setLayoutParams(layoutParams);
        layout.addView(uploadingView);
    }
    /**
     * Uploads the first picked image as the "file" parameter with userId in the query string. It
     * needs images to be non-empty and mDialog, remindWords and animationDrawable to be set, as
     * the photo and camera paths do.
     */
    private void uploadPhoto() {
        String uploadUrl = String.format("https://www.study-portal.example/ajax/upload_2018.php?user_id=%s",userId);
        Map<String, Object> params = new HashMap<>();
        params.put("file", new File(images.get(0).path));
        XUtil.UpLoadFile(uploadUrl, params, new MyCallBack(){
           @Override
            public void onStarted() {
               super.onStarted();
               // The progress dialog is shown when the request starts and dismissed in onFinished.
               mDialog.show();
               remindWords.setText("正在上传，请稍后...");
               progressBar.setVisibility(View.VISIBLE);
              animationDrawable.start();
           }
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A reply containing "error", or exactly "0", is dropped without any message to
                // the user.
                if (result.contains("error")){
                    return;
                }else if(result.equals("0")){
                    return;
                }
                try {
                    // Otherwise the reply must be JSON with url and title. For example url "U" and
                    // title "T" append <p><img src="U" title="T" alt="ar"/></p> to the raw HTML in
                    // the edit box.
                    JSONObject jsonObject=new JSONObject(result);
                    String imagePath= jsonObject.getString("url");
                    Log.e("ffff",imagePath);
                    String imgTitle=jsonObject.getString("title");
                    String answerText=mEditText.getText().toString();
                    // The tag goes into the edit box that is open: this fragment's, or the
                    // material parent's.
                    if (!hasMaterial){
                      mEditText.setText(mEditText.getText().toString()+"<p><img src="+"\""+imagePath+"\""+" title="+"\""+imgTitle+"\" "+"alt="+"\""+"ar"+"\""+"/>"+"</p>");
                    }else {
                        mParentFragment.mEditText.setText(mParentFragment.mEditText.getText().toString()+"<p><img src="+"\""+imagePath+"\""+" title="+"\""+imgTitle+"\" "+"alt="+"\""+"ar"+"\""+"/>"+"</p>");
                    }
                    Toast.makeText(getActivity(),"图片上传成功",Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network or server failure shows a long toast; onFinished still runs afterwards.
                Toast.makeText(getActivity(),"图片上传失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel: it dismisses the dialog, stops the spinner,
                // and brings the keyboard back after 200 ms on the edit box that was in use.
                super.onFinished();
                mDialog.dismiss();
                animationDrawable.stop();
                if (!hasMaterial){
                   mEditText.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           imm.showSoftInput(mEditText, 0);
                       }
                   }, 200);
               }else{
                    mParentFragment.mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imm.showSoftInput(mParentFragment.mEditText, 0);
                        }
                    }, 200);
               }
            }
        });
    }
    /**
     * Message 0 re-renders the answer. Messages 1 and 2 both run ImageUtil.correctImage on the
     * picked file, queue a keyboard show after 200 ms, and start the upload; they differ only in
     * which EditText is targeted.
     */
    private MyHandler.HandlerMessage mHandlerMessage=new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    showAnswer();
                    break;
                case 1:
                    ImageUtil.correctImage(getActivity(),images.get(0).path);
                    mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imm.showSoftInput(mEditText, 0);
                        }
                    }, 200);
                    uploadPhoto();
                    break;
                case 2:
                    ImageUtil.correctImage(getActivity(),images.get(0).path);
                    mParentFragment.mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imm.showSoftInput(mParentFragment.mEditText, 0);
                        }
                    }, 200);
                    uploadPhoto();
                    break;
            }

        }
    };
}
