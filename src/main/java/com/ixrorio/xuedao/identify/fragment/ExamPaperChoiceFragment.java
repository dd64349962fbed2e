/*
 * Abstract base for choice-question pages. From onCreateView, a subclass calls initQuestion: it
 * reads the arguments, adds the header row and binds the footer views, creates the page presenter,
 * and returns the footer so the subclass can decide when to attach it. The presenter then calls
 * back through the contract methods here to fill the title, options and explanation. Many methods
 * cast getActivity() to ChapterPracticePaperActivity and read its fields, so the fragment only
 * works inside that activity. onDestroyView detaches the page presenter attached in initQuestion.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.activity.QuestionNotesActivity;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperPageContract;
import com.ixrorio.xuedao.identify.mvp.presenter.ExamPaperPagePresenter;

import java.util.List;

/**
 * 单选、多选题共用的试题页：题干头布局、解析尾布局和试题页契约的公共部分
 */
public abstract class ExamPaperChoiceFragment extends BaseFragment implements ExamPaperPageContract.View {

    /**
     * The question on this page, from the "exam_paper" argument; initQuestion turns a null user or
     * right answer into "".
     */
    protected ExamPaper.ExamPaperModule.ExamPaperList mExamPaper;
    /**
     * Read only for its size in getQuestionTotal.
     */
    private List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;
    /**
     * paperModel and practiceMode come from the arguments and are handed to subclass adapters and
     * presenters unchanged.
     */
    protected int paperModel;
    protected int practiceMode;
    private boolean hasMaterial;
    /**
     * Holds the question header, the option rows and any footer. Because the header comes first,
     * click positions start at 1 for the first option.
     */
    protected ListView mListView;
    protected ExamPaperPagePresenter mPagePresenter;
    private TextView questionTitle;
    private TextView questionType;
    private TextView cuttentQuestionNo;
    private TextView totalQuestionNo;
    private LinearLayout referenceAnswerLayout;
    private LinearLayout answerStateLayout;
    private ImageView answerStateIv;
    private TextView answerState;
    private TextView rightAnswer;
    private TextView referenceAnswer;
    /**
     * Protected so subclasses can attach their own click handler once initQuestion has bound it.
     */
    protected TextView questionNotes;

    /**
     * 读取试题参数，挂上题干头布局(position 0)，返回已绑定的解析尾布局（由子类决定何时挂上）
     */
    protected View initQuestion(LayoutInflater inflater, View view) {
        // Arguments must be set before the view is created; a missing bundle or a missing
        // "exam_paper" entry throws on the lines below.
        Bundle bundle = getArguments();
        mExamPaper = (ExamPaper.ExamPaperModule.ExamPaperList) bundle.getSerializable("exam_paper");
        // Unchecked cast from Serializable; a wrong element type would surface only later, when
        // the list is used.
        mExamPaperList = (List<ExamPaper.ExamPaperModule.ExamPaperList>) bundle.getSerializable("exam_paper_list");
        // currentPage and mParentLayout are not declared in this class; they are inherited fields.
        currentPage = bundle.getInt("current_page");
        paperModel = bundle.getInt("paper_model");
        practiceMode = bundle.getInt("practice_mode");
        hasMaterial = bundle.getBoolean("has_material");
        // Turns null answers into "", so later string work on them, such as building the answer
        // line, never meets null.
        if (mExamPaper.getUser_answer() == null) {
            mExamPaper.setUser_answer("");
        }
        if (mExamPaper.getRight_answer() == null) {
            mExamPaper.setRight_answer("");
        }

        mParentLayout = (RelativeLayout) view.findViewById(R.id.choice_question_parent_layout);
        mListView = (ListView) view.findViewById(R.id.choice_question_list);
        // Inflating with the ListView as parent but without attaching gives the header proper
        // layout params; addHeaderView does the attaching.
        View headerView = inflater.inflate(R.layout.header_exam_paper_question, mListView, false);
        questionTitle = (TextView) headerView.findViewById(R.id.question_title);
        questionType = (TextView) headerView.findViewById(R.id.question_type);
        cuttentQuestionNo = (TextView) headerView.findViewById(R.id.cuttent_question_no);
        totalQuestionNo = (TextView) headerView.findViewById(R.id.total_question_no);
        // The footer is only inflated and bound here. It is returned rather than added, so each
        // subclass controls when the explanation appears.
        View footerView = inflater.inflate(R.layout.footer_exam_paper_answer, mListView, false);
        referenceAnswerLayout = (LinearLayout) footerView.findViewById(R.id.reference_answer_layout);
        answerStateLayout = (LinearLayout) footerView.findViewById(R.id.answer_state_layout);
        answerStateIv = (ImageView) footerView.findViewById(R.id.answer_state_iv);
        answerState = (TextView) footerView.findViewById(R.id.answer_state_tv);
        rightAnswer = (TextView) footerView.findViewById(R.id.right_answer);
        referenceAnswer = (TextView) footerView.findViewById(R.id.reference_answer);
        questionNotes = (TextView) footerView.findViewById(R.id.question_notes);
        // The header is added as non-selectable, so tapping the question text fires no item click.
        // It is added here, before subclasses call setAdapter, which older Android versions
        // require.
        mListView.addHeaderView(headerView, null, false);

        // Created after all views are bound, because its callbacks write to those views.
        mPagePresenter = new ExamPaperPagePresenter();
        mPagePresenter.attachView(this);
        return footerView;
    }

    /**
     * 解析尾布局：作答状态（未作答 / 正确 / 错误）、正确答案与你的答案，再加参考答案
     */
    protected void showAnswerState(boolean answered, boolean right, String rightAnswerStr, String answer) {
        // The not-answered case is checked first, so the right flag is ignored when answered is
        // false.
        referenceAnswerLayout.setVisibility(View.VISIBLE);
        if (!answered) {
            answerState.setText("你未作答");
            answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_undone);
            answerStateIv.setImageResource(R.drawable.icon_no_answer);
        } else if (right) {
            answerState.setText("回答正确");
            answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_correct);
            answerStateIv.setImageResource(R.drawable.icon_right_answer);
        } else {
            answerState.setText("回答错误");
            answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_error);
            answerStateIv.setImageResource(R.drawable.icon_wrong_answer);
        }
        // Builds HTML with the right answer in green and an em-space gap. For example,
        // rightAnswerStr "AC" and answer "A C" render as 正确答案：AC followed by 你的答案：A C.
        rightAnswer.setText(Html.fromHtml("正确答案：<font color='#19ae50'>" + rightAnswerStr
                + "</font>&emsp;你的答案：" + answer));
        // Also fills the explanation and may reveal the notes entry.
        setReferAnswer();
    }

    @Override
    public void setQuestionTitle() {
        // The presenter formats the title from the question type and writes it into the header
        // view.
        mPagePresenter.setQuestionTitle(mExamPaper.getQuestion_type(), mExamPaper, questionTitle);
    }

    @Override
    public void showQuestion() {
        questionType.setText(mExamPaper.getModule_title());
        // QuestionNo is zero-based, so question 0 shows as 1. Concatenating with "" makes a
        // string, so setText(CharSequence) runs instead of setText(int), which would treat the
        // number as a resource id.
        cuttentQuestionNo.setText("" + (mExamPaper.getQuestionNo() + 1));
        // The total comes from the activity's list, while getQuestionTotal uses this fragment's
        // argument list, so the two counts can differ if the lists differ.
        totalQuestionNo.setText("/" + ((ChapterPracticePaperActivity) getActivity()).mExamPaperList.size());
    }

    public void setOptionContent(String answer, TextView mAnswerRgTv) {
        mPagePresenter.setOptionContent(answer, mAnswerRgTv);
    }

    @Override
    public void showNoReferAnswer() {
        referenceAnswer.setText("暂无解析内容");
    }

    @Override
    public Activity getMyContext() {
        return getActivity();
    }

    @Override
    public void setReferAnswer() {
        // Made visible here as well as in showAnswerState, since the presenter may call this
        // directly.
        referenceAnswerLayout.setVisibility(View.VISIBLE);
        mPagePresenter.setReferAnswer(mExamPaper, referenceAnswer);
        // The notes entry is shown for every objectType except 10.
        if (((ChapterPracticePaperActivity) getActivity()).objectType != 10) {
            showQuestionNotes();
        }
    }

    @Override
    public void setDoSomething() {
        ((ChapterPracticePaperActivity) getActivity()).doSomething = true;
    }

    @Override
    public void navigatetoQuestionNotes() {
        // Passes the activity's chapter, subject and exam context together with this question's
        // ids, so the notes screen can find the question.
        ChapterPracticePaperActivity activity = (ChapterPracticePaperActivity) getActivity();
        Intent intent = new Intent();
        intent.putExtra("chapter_title", activity.chapterTitle);
        intent.putExtra("subject_id", activity.subjectId);
        intent.putExtra("question_id", mExamPaper.getQuestion_id());
        intent.putExtra("exam_result_id", mExamPaper.getResult_id());
        intent.putExtra("exam_module_id", mExamPaper.getModule_id());
        intent.putExtra("exam_type", activity.examType);
        intent.putExtra("exam_id", activity.examId);
        intent.putExtra("exam2_id", activity.exam2Id);
        intent.putExtra("object_id", activity.objectId);
        intent.putExtra("object_type", activity.objectType);
        intent.setClass(activity, QuestionNotesActivity.class);
        startActivity(intent);
    }

    @Override
    public void showQuestionNotes() {
        questionNotes.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddExamRedisTask() {
        ((ChapterPracticePaperActivity) getActivity()).showAddExamRedisTask();
    }

    @Override
    public boolean hasMaterial() {
        // Comes straight from the "has_material" argument; false if the key was absent.
        return hasMaterial;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getQuestionTotal() {
        // Throws if the "exam_paper_list" argument was missing, since the field would be null.
        return mExamPaperList.size();
    }

    /**
     * The loading, empty and error-view callbacks are left empty: a question page shows no such
     * states, and only the toast callbacks do anything.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showLoadingDialog(String msg) {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int code, String msg) {
        // The error code is ignored; only the message is shown.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorCode(BaseModel baseResponse) {
    }

    @Override
    public void showEmptyView(String msg) {
    }

    @Override
    public void showDataErrorView(String msg) {
    }

    @Override
    public void showNetErrorView() {
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onDestroyView() {
        // The base class teardown runs first, then the presenter attached in initQuestion is
        // released.
        super.onDestroyView();
        mPagePresenter.detachView();
    }
}
