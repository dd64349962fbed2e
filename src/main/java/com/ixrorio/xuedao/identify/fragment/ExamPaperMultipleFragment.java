/*
 * Multiple-choice question page. After the shared setup in initQuestion, it attaches an options
 * adapter and a second presenter, and builds the question. Row taps go to the presenter, which
 * tracks the selection and enables the confirm button through setCheckOption. Pressing confirm
 * with at least one option chosen removes the confirm footer and lets the presenter judge the
 * answer. setAnswerState then attaches the explanation footer and compares the answers without
 * regard to order. The two footers are swapped by state, and flags track which one is attached.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.adapter.MultipleChoiceQuestionAdapter;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperMultipleContract;
import com.ixrorio.xuedao.identify.mvp.presenter.ExamPaperMultiplePresenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 这是试卷视图的多选题基础模块
 */
public class ExamPaperMultipleFragment extends ExamPaperChoiceFragment implements ExamPaperMultipleContract.View {

    /**
     * isCheckAnswer, statusHashMap and statusAnalysisHashMap are adapter fields written directly
     * from this class, so the adapter's drawing depends on these calls.
     */
    private MultipleChoiceQuestionAdapter mAdapter;
    private ExamPaperMultiplePresenter mPresenter;
    private View answerFooterView;
    private View checkFooterView;
    /**
     * The flags make add and remove safe to repeat: a footer is never added twice or removed when
     * absent.
     */
    private boolean isAnswerFooter, isCheckFooter;
    private TextView checkAnswer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the single-choice layout, so the list and parent ids are the choice_question ones
        // that initQuestion looks up.
        View view = inflater.inflate(R.layout.fragment_exam_paper_single, container, false);
        initMultipleChoice(inflater, view);
        return view;
    }

    private void initMultipleChoice(LayoutInflater inflater, View view) {
        // 解析尾布局和“确认答案”尾布局按状态互换，同一时间最多只挂一个
        answerFooterView = initQuestion(inflater, view);
        // This must come after initQuestion, which is where questionNotes is bound.
        questionNotes.setOnClickListener(mOnClickListener);
        checkFooterView = inflater.inflate(R.layout.footer_multiple_check, mListView, false);
        checkAnswer = (TextView) checkFooterView.findViewById(R.id.check_answer);
        checkAnswer.setOnClickListener(mOnClickListener);
        // Stays disabled until the presenter calls setCheckOption(true).
        checkAnswer.setEnabled(false);

        // Set after initQuestion has added the header, keeping header-before-adapter order.
        mAdapter = new MultipleChoiceQuestionAdapter(getActivity(), mExamPaper, paperModel, practiceMode);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

        // A second presenter alongside mPagePresenter. The base class detaches that one;
        // onDestroyView here detaches this one.
        mPresenter = new ExamPaperMultiplePresenter();
        mPresenter.attachView(this);
        // Runs last, because the presenter's callbacks need the adapter, both footers and the
        // views to exist.
        bulidQuestion();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each option row must contain a RadioButton with id single_choice_sequence, or this
            // cast fails. The position passed on still counts the header.
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.single_choice_sequence);
            mPresenter.dealClickListener(mListView, position, radioButton);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.check_answer) {
                // With nothing selected, it only shows a toast and leaves the confirm footer in
                // place.
                if (mPresenter.getCurrentAnswer().size() == 0) {
                    Toast.makeText(getActivity(), "请选择答案", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The confirm footer is removed before judging, so the answer state that follows
                // is not shown together with it.
                removeCheckFooterView();
                mPresenter.dealAnswer();
                notifyAdapter();
            } else if (id == R.id.question_notes) {
                navigatetoQuestionNotes();
            }
        }
    };

    @Override
    public void bulidQuestion() {
        // Passes the activity's objectType and a fixed false along with this page's modes.
        mPresenter.bulidQuestion(paperModel, practiceMode, ((ChapterPracticePaperActivity) getActivity()).objectType, false, mExamPaper);
    }

    @Override
    public List<String> getCurrentAnswer() {
        return mPresenter.getCurrentAnswer();
    }

    @Override
    public void setAnswerContent(int questionId, String key, String value) {
        // Looks up this question's option map in the activity; if the question has no entry, the
        // write is silently skipped.
        HashMap<String, String> options = ((ChapterPracticePaperActivity) getActivity()).multipChooseHashMap.get(questionId);
        if (options != null) {
            options.put(key, value);
        }
    }

    @Override
    public void setAnswerResult(String key, String result) {
        mAdapter.statusAnalysisHashMap.put(key, result);
    }

    @Override
    public void setAnswerState(String answer, String rightAnswerStr) {
        // Set before the footer is added and the adapter refreshed, so the rows redraw in
        // answer-checking mode.
        mAdapter.isCheckAnswer = true;
        addAnswerFooterView();
        // Spaces are stripped only from the user's answer, and both sides are sorted, so order
        // does not matter. For example "C A" becomes [A, C] and "AC" becomes [A, C], which counts
        // as correct. "AAC" against "AC" differs in length, so it counts as wrong. An empty answer
        // gives length 0 and counts as not answered.
        char[] mine = answer.replaceAll(" ", "").toCharArray();
        char[] right = rightAnswerStr.toCharArray();
        Arrays.sort(mine);
        Arrays.sort(right);
        showAnswerState(mine.length != 0, Arrays.equals(mine, right), rightAnswerStr, answer);
        notifyAdapter();
    }

    @Override
    public void setCheckOption(boolean answer) {
        checkAnswer.setEnabled(answer);
    }

    @Override
    public int getCheckAnswerVisibility() {
        // Reports GONE whenever the confirm footer is detached, whatever the TextView's own
        // visibility is.
        return isCheckFooter ? checkAnswer.getVisibility() : View.GONE;
    }

    @Override
    public void addAnswerFooterView() {
        if (!isAnswerFooter) {
            mListView.addFooterView(answerFooterView, null, false);
            isAnswerFooter = true;
        }
    }

    @Override
    public void removeAnswerFooterView() {
        if (isAnswerFooter) {
            mListView.removeFooterView(answerFooterView);
            isAnswerFooter = false;
        }
        // Resets checking mode even when no footer was attached, so the adapter leaves answer
        // display either way.
        mAdapter.isCheckAnswer = false;
    }

    @Override
    public void addCheckFooterView() {
        if (!isCheckFooter) {
            mListView.addFooterView(checkFooterView, null, false);
            isCheckFooter = true;
        }
    }

    @Override
    public void removeCheckFooterView() {
        if (isCheckFooter) {
            mListView.removeFooterView(checkFooterView);
            isCheckFooter = false;
        }
    }

    @Override
    public void setWhetherAnswer(String questionId, boolean flag) {
        // Keyed by the string question id; a later call for the same id overwrites the earlier
        // flag.
        mAdapter.statusHashMap.put(questionId, flag);
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView releases the page presenter first; this presenter is released after
        // it.
        mPresenter.detachView();
    }
}
