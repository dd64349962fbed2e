package com.ixrorio.xuedao.identify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.activity.QuestionNotesActivity;
import com.ixrorio.xuedao.identify.adapter.SingleChoiceQuestionAdapter;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperSingleContract;
import com.ixrorio.xuedao.identify.mvp.presenter.ExamPaperPagePresenter;
import com.ixrorio.xuedao.identify.mvp.presenter.ExamPaperSinglePresenter;

import java.util.List;

/**
 * 这是试卷视图的单选题基础模块（判断题同样使用）
 */
public class ExamPaperSingleFragment extends BaseFragment implements ExamPaperSingleContract.View {

    protected ExamPaper.ExamPaperModule.ExamPaperList mExamPaper;
    private List<ExamPaper.ExamPaperModule.ExamPaperList> mExamPaperList;
    private int paperModel;
    private int practiceMode;
    private boolean hasMaterial;
    private ListView mListView;
    private SingleChoiceQuestionAdapter mAdapter;
    private ExamPaperSinglePresenter mPresenter;
    private ExamPaperPagePresenter mPagePresenter;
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
    private TextView questionNotes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_paper_single, container, false);
        initSingleChoice(inflater, view);
        return view;
    }

    private void initSingleChoice(LayoutInflater inflater, View view) {
        Bundle bundle = getArguments();
        mExamPaper = (ExamPaper.ExamPaperModule.ExamPaperList) bundle.getSerializable("exam_paper");
        mExamPaperList = (List<ExamPaper.ExamPaperModule.ExamPaperList>) bundle.getSerializable("exam_paper_list");
        currentPage = bundle.getInt("current_page");
        paperModel = bundle.getInt("paper_model");
        practiceMode = bundle.getInt("practice_mode");
        hasMaterial = bundle.getBoolean("has_material");
        if (mExamPaper.getUser_answer() == null) {
            mExamPaper.setUser_answer("");
        }
        if (mExamPaper.getRight_answer() == null) {
            mExamPaper.setRight_answer("");
        }

        mParentLayout = (RelativeLayout) view.findViewById(R.id.choice_question_parent_layout);
        mListView = (ListView) view.findViewById(R.id.choice_question_list);
        // 题干作为头布局(position 0)，解析作为尾布局(position 选项数+1)
        View headerView = inflater.inflate(R.layout.header_exam_paper_question, mListView, false);
        questionTitle = (TextView) headerView.findViewById(R.id.question_title);
        questionType = (TextView) headerView.findViewById(R.id.question_type);
        cuttentQuestionNo = (TextView) headerView.findViewById(R.id.cuttent_question_no);
        totalQuestionNo = (TextView) headerView.findViewById(R.id.total_question_no);
        View footerView = inflater.inflate(R.layout.footer_exam_paper_answer, mListView, false);
        referenceAnswerLayout = (LinearLayout) footerView.findViewById(R.id.reference_answer_layout);
        answerStateLayout = (LinearLayout) footerView.findViewById(R.id.answer_state_layout);
        answerStateIv = (ImageView) footerView.findViewById(R.id.answer_state_iv);
        answerState = (TextView) footerView.findViewById(R.id.answer_state_tv);
        rightAnswer = (TextView) footerView.findViewById(R.id.right_answer);
        referenceAnswer = (TextView) footerView.findViewById(R.id.reference_answer);
        questionNotes = (TextView) footerView.findViewById(R.id.question_notes);
        questionNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigatetoQuestionNotes();
            }
        });
        mListView.addHeaderView(headerView, null, false);
        mListView.addFooterView(footerView, null, false);
        mAdapter = new SingleChoiceQuestionAdapter(getActivity(), mExamPaper, paperModel, practiceMode);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mPagePresenter = new ExamPaperPagePresenter();
        mPagePresenter.attachView(this);
        mPresenter = new ExamPaperSinglePresenter();
        mPresenter.attachView(this);
        bulidQuestion();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.single_choice_sequence);
            mPresenter.dealClickListener(position, radioButton);
        }
    };

    @Override
    public void bulidQuestion() {
        mPresenter.bulidQuestion(paperModel, practiceMode, ((ChapterPracticePaperActivity) getActivity()).objectType, mExamPaper);
    }

    @Override
    public void setQuestionTitle() {
        mPagePresenter.setQuestionTitle(mExamPaper.getQuestion_type(), mExamPaper, questionTitle);
    }

    @Override
    public void showQuestion() {
        questionType.setText(mExamPaper.getModule_title());
        cuttentQuestionNo.setText("" + (mExamPaper.getQuestionNo() + 1));
        totalQuestionNo.setText("/" + ((ChapterPracticePaperActivity) getActivity()).mExamPaperList.size());
    }

    @Override
    public void setAnswerContent(int questionId, String content) {
        ((ChapterPracticePaperActivity) getActivity()).chooseHashMap.put(questionId, content);
    }

    @Override
    public void setAnswerResult(String answer, String result) {
        mAdapter.statusAnalysisHashMap.put(answer, result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAnswerState() {
        referenceAnswerLayout.setVisibility(View.VISIBLE);
        if (mExamPaper.getUser_answer().equals("")) {
            answerState.setText("你未作答");
            answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_undone);
            answerStateIv.setImageResource(R.drawable.icon_no_answer);
        } else if (mExamPaper.getUser_answer().equals(mExamPaper.getRight_answer())) {
            answerState.setText("回答正确");
            answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_correct);
            answerStateIv.setImageResource(R.drawable.icon_right_answer);
        } else {
            answerState.setText("回答错误");
            answerStateLayout.setBackgroundResource(R.drawable.bg_answer_state_error);
            answerStateIv.setImageResource(R.drawable.icon_wrong_answer);
        }
        rightAnswer.setText(Html.fromHtml("正确答案：<font color='#19ae50'>" + mExamPaper.getRight_answer()
                + "</font>&emsp;你的答案：" + mExamPaper.getUser_answer()));
        setReferAnswer();
    }

    @Override
    public void setWhetherAnswer(String questionId, boolean flag) {
        mAdapter.statusHashMap.put(questionId, flag);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOptionContent(String answer, TextView mAnswerRgTv) {
        mPagePresenter.setOptionContent(answer, mAnswerRgTv);
    }

    @Override
    public void sendNexQuestionMessage() {
        ((ChapterPracticePaperActivity) getActivity()).toNextQuestion();
    }

    @Override
    public void showNoReferAnswer() {
        referenceAnswer.setText("暂无解析内容");
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Activity getMyContext() {
        return getActivity();
    }

    @Override
    public void setReferAnswer() {
        referenceAnswerLayout.setVisibility(View.VISIBLE);
        mPagePresenter.setReferAnswer(mExamPaper, referenceAnswer);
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
        return hasMaterial;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getQuestionTotal() {
        return mExamPaperList.size();
    }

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
        super.onDestroyView();
        mPresenter.detachView();
        mPagePresenter.detachView();
    }
}
