/*
 * Drives the screen for one multiple-answer question. bulidQuestion stores the paper mode,
 * practice mode and question data, then either grades the stored answer through dealAnswer or
 * restores the chosen options. dealClickListener then toggles options as the user taps list rows,
 * keeps currentAnswer sorted and writes it back as the question's user answer, joined without
 * separators. Every visual change goes to the view, and each handled tap ends with notifyAdapter
 * and setDoSomething. bulidQuestion must run before the other methods, since they read the modes
 * and question it stores.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.mvp.contract.ExamPaperMultipleContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamPaperMultiplePresenter extends BasePresenter<ExamPaperMultipleContract.Model, ExamPaperMultipleContract.View> implements ExamPaperMultipleContract.Presenter {
    /**
     * Option keys the user has picked, sorted on each add so the joined user answer is stable:
     * picking C then A gives "AC". bulidQuestion adds to this list without clearing it first.
     */
    private List<String> currentAnswer = new ArrayList<>();
    private int paperModel;
    private int practiceMode;
    private ExamPaper.ExamPaperModule.ExamPaperList mExamPaperPage;
    private boolean isCheckOption;


    /**
     * No model is built; all data comes in through bulidQuestion.
     */
    @Override
    protected ExamPaperMultipleContract.Model createModule() {
        return null;
    }


    @Override
    public void bulidQuestion(int paperModel, int practiceMode, int requestCode, boolean isAddAnswerFooter, ExamPaper.ExamPaperModule.ExamPaperList mExamPaperPage) {
        this.paperModel = paperModel;
        this.practiceMode = practiceMode;
        this.mExamPaperPage = mExamPaperPage;
        getView().setQuestionTitle();
        getView().showQuestion();
        // In practice mode 1 the check footer is added for an unanswered question that has an
        // answer key, or whenever the caller asks for it. The user answer must be non-null here,
        // since equals is called on it.
        if (practiceMode == 1) {
            if ((mExamPaperPage.getUser_answer().equals("") && mExamPaperPage.getHave_answer() != 0) || isAddAnswerFooter) {
                getView().addCheckFooterView();
            }
        }

        // paper model 2 always shows the analysis; model 1 in practice mode 1 shows it once answered
        if (paperModel == 2 || (paperModel == 1 && practiceMode == 1 && !mExamPaperPage.getUser_answer().equals(""))) {
            // Request code 10 grades the answer without showing the notes.
            if (requestCode != 10) {
                getView().showQuestionNotes();
            }
            dealAnswer();

        } else if (practiceMode == 2 || (paperModel == 1 && practiceMode == 1 && !mExamPaperPage.getUser_answer().equals(""))) {
            // Rebuilds the selection from the stored answer. Spaces are removed, and each
            // character that equals an option key marks that option as answered and adds the key
            // to currentAnswer, so "A C" selects A and C.
            String current = mExamPaperPage.getUser_answer().replaceAll(" ", "");
            for (int k = 0; k < mExamPaperPage.getOption().size(); k++) {
                for (int i = 0; i < current.length(); i++) {
                    if (mExamPaperPage.getOption().get(k).getKey().equals("" + current.charAt(i))) {
                        getView().setWhetherAnswer(mExamPaperPage.getOption().get(k).getKey(), true);
                        currentAnswer.add(mExamPaperPage.getOption().get(k).getKey());
                    }
                }
            }
        }


    }


    /**
     * Paints each option's result. The right answer loses spaces and commas, but the user answer
     * loses only commas. While the check-answer view is visible, or when the question has no
     * answer key, chosen options are only marked "selected" and no grading happens.
     */
    @Override
    public void dealAnswer() {
        String tempRight = mExamPaperPage.getRight_answer().replaceAll(" ", "").replaceAll(",", "");
        String tempCur = mExamPaperPage.getUser_answer().replaceAll(",", "");
        if (getView().getCheckAnswerVisibility() == View.VISIBLE) {
            for (int k = 0; k < mExamPaperPage.getOption().size(); k++) {
                for (int i = 0; i < tempCur.length(); i++) {
                    if (mExamPaperPage.getOption().get(k).getKey().contains("" + tempCur.charAt(i))) {
                        getView().setAnswerResult(mExamPaperPage.getOption().get(k).getKey(), "selected");
                    }
                }
            }
            return;
        } else {
            if (mExamPaperPage.getHave_answer() == 0) {
                for (int i = 0; i < mExamPaperPage.getOption().size(); i++) {
                    if (mExamPaperPage.getUser_answer().contains(mExamPaperPage.getOption().get(i).getKey())) {
                        getView().setAnswerResult(mExamPaperPage.getOption().get(i).getKey(), "selected");
                    }
                }
                return;
            }
        }
        // count is how many characters of the user answer also appear in the right answer.
        int currentLength = tempRight.length();
        int count = 0;
        for (int i = 0; i < tempCur.length(); i++) {
            if (tempRight.contains("" + tempCur.charAt(i))) {
                count = count + 1;
            }
        }
        // isRight holds when count is 0 or equals the right answer's length. With right "ABC",
        // user "ABC" gives 3, so every right key is marked "right". User "AB" gives 2, so the
        // partial branch runs. User "D" gives 0, so the right keys become "correct_options" and D
        // becomes "error".
        boolean isRight = !(count != 0 && count != currentLength);


        for (int k = 0; k < mExamPaperPage.getOption().size(); k++) {

            if (isRight) {
                if (tempRight.contains(mExamPaperPage.getOption().get(k).getKey()) && (count == currentLength)) {
                    getView().setAnswerResult(mExamPaperPage.getOption().get(k).getKey(), "right");
                }
            }
            if (isRight) {
                if (tempRight.contains(mExamPaperPage.getOption().get(k).getKey()) && (count == 0)) {
                    getView().setAnswerResult(mExamPaperPage.getOption().get(k).getKey(), "correct_options");
                }
            }


            for (int i = 0; i < tempCur.length(); i++) {
                if (isRight) {


                    if (mExamPaperPage.getOption().get(k).getKey().equals("" + tempCur.charAt(i)) && !tempRight.contains("" + tempCur.charAt(i))) {
                        getView().setAnswerResult(mExamPaperPage.getOption().get(k).getKey(), "error");
                    }
                } else {


                    // For a partial answer, a chosen key that is in the right answer is "half" and
                    // stops the scan for this option. A chosen wrong key is "error", and an
                    // unchosen right key met during the scan becomes "correct_options". With right
                    // "ABC" and user "AB", A and B are "half" and C is "correct_options".
                    if (mExamPaperPage.getOption().get(k).getKey().equals("" + tempCur.charAt(i))) {
                        if (tempRight.contains("" + tempCur.charAt(i))) {
                            getView().setAnswerResult(mExamPaperPage.getOption().get(k).getKey(), "half");
                            break;
                        }

                        getView().setAnswerResult(mExamPaperPage.getOption().get(k).getKey(), "error");
                    } else {
                        if (tempRight.contains(mExamPaperPage.getOption().get(k).getKey())) {
                            getView().setAnswerResult(mExamPaperPage.getOption().get(k).getKey(), "correct_options");
                        }
                    }


                }
            }
        }

        // Passes both normalized strings on for the overall result display.
        getView().setAnswerState(tempCur, tempRight);


    }

    /**
     * Returns the field itself, so callers see the changes made by later taps.
     */
    @Override
    public List<String> getCurrentAnswer() {
        return currentAnswer;
    }


    /**
     * Paper model 2 ignores taps. Position 0 and the position after the last option are not
     * options; option k sits at position k+1.
     */
    @Override
    public void dealClickListener(ListView listView, int position, RadioButton checkBox) {
        if (paperModel == 2) {
            return;
        }
        if (position == 0) {
            return;
        } else if (position == mExamPaperPage.getOption().size() + 1) {
            return;
        }
        // A tap on a question that already shows its graded result (one footer, check-answer view
        // gone, answer key present) starts over. The footers are swapped, earlier picks are
        // cleared and only the tapped option is selected, so it becomes the whole user answer.
        if (practiceMode == 1 && listView.getFooterViewsCount() == 1 && getView().getCheckAnswerVisibility() == View.GONE && mExamPaperPage.getHave_answer() == 1) {
            getView().removeAnswerFooterView();
            getView().addCheckFooterView();
            currentAnswer.clear();
            for (int k = 0; k < mExamPaperPage.getOption().size(); k++) {
                if (k == position - 1) {
                    getView().setAnswerResult(mExamPaperPage.getOption().get(k).getKey(), "right");
                    getView().setAnswerContent(mExamPaperPage.getQuestion_id(), mExamPaperPage.getOption().get(k).getKey(), mExamPaperPage.getOption().get(k).getKey());
                    currentAnswer.add(mExamPaperPage.getOption().get(k).getKey());
                    Collections.sort(currentAnswer);
                    mExamPaperPage.setUser_answer(TextUtils.join("", currentAnswer));
                    getView().setCheckOption(true);
                } else {
                    getView().setAnswerResult(mExamPaperPage.getOption().get(k).getKey(), "");
                    getView().setAnswerContent(mExamPaperPage.getQuestion_id(), mExamPaperPage.getOption().get(k).getKey(), "");
                }
            }
            getView().notifyAdapter();
            getView().setDoSomething();
            return;
        }
        if (practiceMode == 1) {

            for (int k = 0; k < mExamPaperPage.getOption().size(); k++) {
                if (k == position - 1) {
                    // isChecked gives the state before this tap: unchecked means the key is added,
                    // checked means it is removed. The user answer is rebuilt from the list after
                    // each change.
                    if (!checkBox.isChecked()) {
                        getView().setAnswerResult(mExamPaperPage.getOption().get(k).getKey(), "right");
                        getView().setAnswerContent(mExamPaperPage.getQuestion_id(), mExamPaperPage.getOption().get(k).getKey(), mExamPaperPage.getOption().get(k).getKey());
                        currentAnswer.add(mExamPaperPage.getOption().get(k).getKey());
                        Collections.sort(currentAnswer);
                        mExamPaperPage.setUser_answer(TextUtils.join("", currentAnswer));
                        getView().setCheckOption(true);
                    } else {
                        getView().setAnswerResult(mExamPaperPage.getOption().get(k).getKey(), "");
                        getView().setAnswerContent(mExamPaperPage.getQuestion_id(), mExamPaperPage.getOption().get(k).getKey(), "");
                        currentAnswer.remove(mExamPaperPage.getOption().get(k).getKey());
                        mExamPaperPage.setUser_answer(TextUtils.join("", currentAnswer));
                    }

                }
            }

        }

        // Mode 2 toggles the same way but marks options with setWhetherAnswer instead of a result,
        // then asks the view to run its save task.
        if (practiceMode == 2) {
            for (int k = 0; k < mExamPaperPage.getOption().size(); k++) {
                if (k == position - 1) {
                    if (!checkBox.isChecked()) {
                        getView().setWhetherAnswer(mExamPaperPage.getOption().get(k).getKey(), true);
                        getView().setAnswerContent(mExamPaperPage.getQuestion_id(), mExamPaperPage.getOption().get(k).getKey(), mExamPaperPage.getOption().get(k).getKey());
                        currentAnswer.add(mExamPaperPage.getOption().get(k).getKey());
                        Collections.sort(currentAnswer);
                        mExamPaperPage.setUser_answer(TextUtils.join("", currentAnswer));
                    } else {
                        getView().setWhetherAnswer(mExamPaperPage.getOption().get(k).getKey(), false);
                        getView().setAnswerContent(mExamPaperPage.getQuestion_id(), mExamPaperPage.getOption().get(k).getKey(), "");
                        currentAnswer.remove(mExamPaperPage.getOption().get(k).getKey());
                        mExamPaperPage.setUser_answer(TextUtils.join("", currentAnswer));
                    }

                }
            }
            getView().showAddExamRedisTask();
        }
        getView().notifyAdapter();
        getView().setDoSomething();
    }
}
