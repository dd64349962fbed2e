/*
 * Hosts a material question: the shared material as rich text on top, a
 * MaterialQuestionBottomFragment with the sub-questions below, and one answer editor used by the
 * essay sub-questions. showEdit fills the editor from the host activity's essayQuestionHashMap for
 * the sub-question the bottom fragment currently shows. Keep writes the text back to that map, to
 * the matching ExamPaperEssayQueFragment and to the question object. Cancel only closes the
 * editor. The host must be ChapterPracticePaperActivity, and the arguments must carry an
 * "exam_paper" with at least one material sub-question.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.zzhoujay.richtext.RichText;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 材料题页面：上方显示材料，下方是各小题的 MaterialQuestionBottomFragment，
 * 小题里的问答题共用这里的答案编辑框 mEditText
 */
public class MaterialQuestionParentFragment extends Fragment {

    public EditText mEditText;
    /**
     * Set in onCreateView, either freshly created or found again after recreation; currentQuestion
     * reads it.
     */
    public MaterialQuestionBottomFragment mBottomFragment;
    private ExamPaper.ExamPaperModule.ExamPaperList mExamPaper;
    private TextView materialContent;
    private LinearLayout editLayout;
    private InputMethodManager imm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_question_parent, container, false);
        initMaterialQuestionParent(view, savedInstanceState);
        return view;
    }

    private void initMaterialQuestionParent(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The arguments must be present and hold the question under "exam_paper"; paper_model and
        // practice_mode are read from them too.
        mExamPaper = (ExamPaper.ExamPaperModule.ExamPaperList) bundle.getSerializable("exam_paper");
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        materialContent = (TextView) view.findViewById(R.id.material_content);
        // 材料内容取自本组第一道小题
        String content = mExamPaper.getMaterial_question().get(0).getMaterial_content();
        // With null content the material view keeps its layout text.
        if (content != null) {
            RichText.from(content).autoFix(false).into(materialContent);
        }
        editLayout = (LinearLayout) view.findViewById(R.id.material_edit_layout);
        mEditText = (EditText) view.findViewById(R.id.material_answer_edit);
        view.findViewById(R.id.material_edit_cancel).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.material_edit_keep).setOnClickListener(mOnClickListener);

        // On first creation the sub-question fragment is built. After recreation the child
        // fragment manager has already restored it, so it is only looked up, which avoids adding a
        // second copy.
        if (savedInstanceState == null) {
            mBottomFragment = new MaterialQuestionBottomFragment();
            Bundle args = new Bundle();
            // A copy of the sub-question list goes in as an ArrayList so it can be stored as
            // Serializable, next to the two modes passed through unchanged.
            args.putSerializable("material_exam_paper", (Serializable) new ArrayList<>(mExamPaper.getMaterial_question()));
            args.putInt("paper_model", bundle.getInt("paper_model"));
            args.putInt("practice_mode", bundle.getInt("practice_mode"));
            mBottomFragment.setArguments(args);
            getChildFragmentManager().beginTransaction().replace(R.id.material_question_bottom, mBottomFragment).commit();
        } else {
            mBottomFragment = (MaterialQuestionBottomFragment) getChildFragmentManager().findFragmentById(R.id.material_question_bottom);
        }
    }

    /**
     * 打开答案编辑框，编辑当前小题的答案
     */
    public void showEdit() {
        // Answers are keyed by question id, and a sub-question with no saved answer opens with an
        // empty editor.
        int questionId = currentQuestion().getQuestion_id();
        String answer = ((ChapterPracticePaperActivity) getActivity()).essayQuestionHashMap.get(questionId);
        mEditText.setText(answer == null ? "" : answer);
        editLayout.setVisibility(View.VISIBLE);
        mEditText.requestFocus();
        // SHOW_FORCED opens the keyboard even though the user did not tap the field.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 当前显示的小题
     */
    public ExamPaper.ExamPaperModule.ExamPaperList currentQuestion() {
        // Indexes the bottom fragment's list with its currentNo, so this follows whichever
        // sub-question that fragment shows.
        return mBottomFragment.mMaterialExamPaper.get(mBottomFragment.currentNo);
    }

    private void hideEdit() {
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        editLayout.setVisibility(View.GONE);
        ((ChapterPracticePaperActivity) getActivity()).examOperate.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.material_edit_cancel) {
                hideEdit();
            } else if (id == R.id.material_edit_keep) {
                // On keep, the typed text becomes the current sub-question's answer in three
                // places: the activity map, the visible essay fragment and the question object.
                ExamPaper.ExamPaperModule.ExamPaperList question = currentQuestion();
                String answer = mEditText.getText().toString();
                ((ChapterPracticePaperActivity) getActivity()).essayQuestionHashMap.put(question.getQuestion_id(), answer);
                ((ChapterPracticePaperActivity) getActivity()).doSomething = true;
                // 刷新该小题页面上显示的答案
                for (Fragment fragment : mBottomFragment.getChildFragmentManager().getFragments()) {
                    // Only an essay fragment whose question id matches is updated, and every other
                    // child fragment is left alone.
                    if (fragment instanceof ExamPaperEssayQueFragment
                            && ((ExamPaperEssayQueFragment) fragment).mExamPaper.getQuestion_id() == question.getQuestion_id()) {
                        ((ExamPaperEssayQueFragment) fragment).mExamPaper.setUser_answer(answer);
                        ((ExamPaperEssayQueFragment) fragment).showAnswer();
                    }
                }
                question.setUser_answer(answer);
                hideEdit();
            }
        }
    };
}
