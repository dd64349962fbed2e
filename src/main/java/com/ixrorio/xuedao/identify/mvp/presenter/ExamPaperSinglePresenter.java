/*
 * Drives one single-choice question inside an exam paper: it restores the stored answer on display
 * and handles taps on options. bulidQuestion must run first, because it stores the paper mode, the
 * practice mode and the question object in fields that dealClickListener reads later. A tap writes
 * the chosen key back onto that same question object and tells the view which options to mark.
 * Both methods can ask for the next question through sendNexQuestionMessage, which defers to the
 * view's page count and material flag.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.widget.RadioButton;

import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperSingleContract;
import com.ixrorio.xuedao.identify.mvp.model.ExamPaperSingleModel;

public class ExamPaperSinglePresenter extends BasePresenter<ExamPaperSingleContract.Model, ExamPaperSingleContract.View> implements ExamPaperSingleContract.Presenter{

    /**
     * Set only by bulidQuestion; until then they are 0 and null, and dealClickListener would fail
     * on the null question.
     */
    private int paperModel;
    private int practiceMode;
    private ExamPaper.ExamPaperModule.ExamPaperList mExamPaperPage;

    @Override
    protected ExamPaperSingleContract.Model createModule() {
        return new ExamPaperSingleModel();
    }

    @Override
    public void bulidQuestion(int paperModel, int practiceMode, int type, ExamPaper.ExamPaperModule.ExamPaperList mExamPaperPage) {
        this.paperModel = paperModel;
        this.practiceMode = practiceMode;
        this.mExamPaperPage = mExamPaperPage;
        getView().setQuestionTitle();
        getView().showQuestion();
        // Marks the stored answers when paperModel is 2, or when paperModel is 1 with practiceMode
        // 1 and an answer is already stored; every other case falls to the else branch.
        if (paperModel == 2 || (paperModel == 1 && practiceMode == 1 && !mExamPaperPage.getUser_answer().equals(""))) {
            if (type != 10) getView().showQuestionNotes();
            for (int i = 0; i < mExamPaperPage.getOption().size(); i++) {
                // With have_answer 0 the right answer is not revealed, and only the user's choice
                // is checked. The method returns at the first match, so setAnswerState and
                // setAnswerContent are skipped. For example, with options A, B, C and user answer
                // "B", it stops at i=1 after setWhetherAnswer("B", true). An empty user answer
                // returns on the first pass.
                if (mExamPaperPage.getHave_answer() == 0) {
                    if (mExamPaperPage.getUser_answer().equals("")) return;
                    if (mExamPaperPage.getOption().get(i).getKey().equals(mExamPaperPage.getUser_answer())) {
                        getView().setWhetherAnswer(mExamPaperPage.getOption().get(i).getKey(), true);
                        return;
                    }
                    continue;
                }
                // Each option equal to right_answer is marked "right", and the user's option is
                // marked "error" only when it differs. For example, right "C" and user "A" mark A
                // error and C right, and leave B unmarked.
                if (mExamPaperPage.getOption().get(i).getKey().equals(mExamPaperPage.getRight_answer()))
                    getView().setAnswerResult(mExamPaperPage.getOption().get(i).getKey(), "right");
                else if (mExamPaperPage.getOption().get(i).getKey().equals(mExamPaperPage.getUser_answer()) && !mExamPaperPage.getUser_answer().equals(mExamPaperPage.getRight_answer())) {
                    getView().setAnswerResult(mExamPaperPage.getOption().get(i).getKey(), "error");
                }
            }
            getView().setAnswerState();
        } else {
            // Outside the branch above, only practiceMode 2 re-checks the stored choice; other
            // modes show nothing selected.
            if (practiceMode == 2) {
                for (int i = 0; i < mExamPaperPage.getOption().size(); i++) {
                    if (mExamPaperPage.getOption().get(i).getKey().equals(mExamPaperPage.getUser_answer())) {
                        getView().setWhetherAnswer(mExamPaperPage.getOption().get(i).getKey(), true);
                    }
                }
            }
        }
        // Reports a non-empty stored answer to the view, keyed by question id.
        if (!mExamPaperPage.getUser_answer().equals(""))
            getView().setAnswerContent(mExamPaperPage.getQuestion_id(), mExamPaperPage.getUser_answer());
    }

    @Override
    public void dealClickListener(int position, RadioButton radioButton) {
        // Taps are ignored for paperModel 2.
        if (paperModel == 2)
            return;
        // Positions 0 and size+1 lie outside the options, and option i sits at position i+1. With
        // four options, position 3 is index 2.
        if (position == 0)
            return;
        if (position == mExamPaperPage.getOption().size() + 1)
            return;
        // With practiceMode 1 and have_answer 1, a tap is graded at once. The right option is
        // always shown as right, other untapped options are cleared with "", and the reference
        // answer is revealed.
        if (practiceMode == 1 && mExamPaperPage.getHave_answer() == 1) {
            for (int i = 0; i < mExamPaperPage.getOption().size(); i++) {
                if (i == position - 1) {
                    mExamPaperPage.setUser_answer(mExamPaperPage.getOption().get(i).getKey());
                    getView().setAnswerContent(mExamPaperPage.getQuestion_id(),mExamPaperPage.getOption().get(i).getKey());
                    // user_answer was just set to this key, so the else-if below reduces to the
                    // key differing from right_answer. A wrong tap is marked error and does not
                    // advance.
                    if (mExamPaperPage.getOption().get(i).getKey().equals(mExamPaperPage.getRight_answer())) {
                        getView().setAnswerResult(mExamPaperPage.getOption().get(i).getKey(), "right");
                        //正确 跳下一题
                        sendNexQuestionMessage();
                    } else if (mExamPaperPage.getOption().get(i).getKey().equals(mExamPaperPage.getUser_answer()) && !mExamPaperPage.getUser_answer().equals(mExamPaperPage.getRight_answer())) {
                        getView().setAnswerResult(mExamPaperPage.getOption().get(i).getKey(), "error");
                    }
                } else {
                    if (mExamPaperPage.getOption().get(i).getKey().equals(mExamPaperPage.getRight_answer())) {
                        getView().setAnswerResult(mExamPaperPage.getOption().get(i).getKey(), "right");
                    } else {
                        getView().setAnswerResult(mExamPaperPage.getOption().get(i).getKey(), "");
                    }
                }
            }
            getView().setAnswerState();
            getView().setReferAnswer();
            getView().setDoSomething();
        } else {
            // Otherwise the tap only selects. An unchecked option becomes the stored answer and
            // the view advances; a second tap on a checked option just advances.
            for (int i = 0; i < mExamPaperPage.getOption().size(); i++) {
                if (i == position - 1) {
                    if (!radioButton.isChecked()) {//没选过这个答案
                        getView().setWhetherAnswer(mExamPaperPage.getOption().get(i).getKey(), true);
                        getView().setAnswerContent(mExamPaperPage.getQuestion_id(),mExamPaperPage.getOption().get(i).getKey());
                        mExamPaperPage.setUser_answer(mExamPaperPage.getOption().get(i).getKey());
                        //选中 跳下一题
                        sendNexQuestionMessage();
                    } else {
                        //如果点两次，则直接跳下一题
                        sendNexQuestionMessage();
                    }
                } else {
                    // Unchecking every other option keeps at most one option selected.
                    getView().setWhetherAnswer(mExamPaperPage.getOption().get(i).getKey(), false);
                }
            }
            // Refreshes the list after the per-option changes above.
            getView().notifyAdapter();
            getView().setDoSomething();
        }
    }

    @Override
    public void sendNexQuestionMessage() {
        // Advances only when the view's current page is at most total minus one and the view
        // reports no material.
        if (getView().getCurrentPage() <= getView().getQuestionTotal()-1) {
            if(!getView().hasMaterial())
                getView().sendNexQuestionMessage();
        }
    }

}
