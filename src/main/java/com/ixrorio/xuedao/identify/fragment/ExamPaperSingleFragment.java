/*
 * Shows one single-choice or true/false question as a list, with the stem, option rows and
 * analysis footer built through the superclass's initQuestion. Row taps go to
 * ExamPaperSinglePresenter. The presenter calls back through the contract methods here to store
 * the choice in the host activity, mark rows through the adapter's maps and move to the next
 * question. The host must be ChapterPracticePaperActivity, because several methods cast
 * getActivity() to it. The presenter is attached in onCreateView before bulidQuestion runs, and
 * detached in onDestroyView.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.adapter.SingleChoiceQuestionAdapter;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperSingleContract;
import com.ixrorio.xuedao.identify.mvp.presenter.ExamPaperSinglePresenter;

/**
 * 这是试卷视图的单选题基础模块（判断题同样使用）
 */
public class ExamPaperSingleFragment extends ExamPaperChoiceFragment implements ExamPaperSingleContract.View {

    private SingleChoiceQuestionAdapter mAdapter;
    private ExamPaperSinglePresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_paper_single, container, false);
        initSingleChoice(inflater, view);
        return view;
    }

    private void initSingleChoice(LayoutInflater inflater, View view) {
        // 题干作为头布局(position 0)，解析作为尾布局(position 选项数+1)
        View footerView = initQuestion(inflater, view);
        questionNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigatetoQuestionNotes();
            }
        });
        // The footer is added before setAdapter, since older ListView versions reject
        // addFooterView once an adapter is set. Passing false keeps the analysis row from being
        // selectable.
        mListView.addFooterView(footerView, null, false);
        mAdapter = new SingleChoiceQuestionAdapter(getActivity(), mExamPaper, paperModel, practiceMode);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mPresenter = new ExamPaperSinglePresenter();
        // Attached before bulidQuestion, which makes the presenter call back into this view.
        mPresenter.attachView(this);
        bulidQuestion();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.single_choice_sequence);
            // position is the raw ListView position and is passed on unchanged, header rows
            // included.
            mPresenter.dealClickListener(position, radioButton);
        }
    };

    @Override
    public void bulidQuestion() {
        mPresenter.bulidQuestion(paperModel, practiceMode, ((ChapterPracticePaperActivity) getActivity()).objectType, mExamPaper);
    }

    @Override
    public void setAnswerContent(int questionId, String content) {
        ((ChapterPracticePaperActivity) getActivity()).chooseHashMap.put(questionId, content);
    }

    @Override
    public void setAnswerResult(String answer, String result) {
        // The adapter reads statusAnalysisHashMap when it draws its rows, so the redraw is needed
        // for the new result to show.
        mAdapter.statusAnalysisHashMap.put(answer, result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAnswerState() {
        // Answered means the stored user answer is not empty. Correct means it equals the right
        // answer exactly, so "AB" against "AB" is correct and "BA" is not.
        showAnswerState(!mExamPaper.getUser_answer().equals(""), mExamPaper.getUser_answer().equals(mExamPaper.getRight_answer()),
                mExamPaper.getRight_answer(), mExamPaper.getUser_answer());
    }

    @Override
    public void setWhetherAnswer(String questionId, boolean flag) {
        // Keyed by the question id as a string, and read by the adapter on the redraw that
        // follows.
        mAdapter.statusHashMap.put(questionId, flag);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendNexQuestionMessage() {
        ((ChapterPracticePaperActivity) getActivity()).toNextQuestion();
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in initSingleChoice. The next onCreateView makes a new presenter
        // for the new view.
        mPresenter.detachView();
    }
}
