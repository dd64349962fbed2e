/*
 * Builds one question fragment per entry of a material-linked question list for a pager, choosing
 * the fragment class from the entry's question_type. Type 1 gives ExamPaperSingleFragment, 2 gives
 * ExamPaperMultipleFragment, 4 gives ExamPaperJudgeFragment, and any other value gives
 * ExamPaperEssayQueFragment. Each fragment receives, through its arguments Bundle, its own entry,
 * the whole list, its position, the paper and practice modes, and has_material set to true.
 * getCount ties the number of pages to the list size.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.fragment.ExamPaperEssayQueFragment;
import com.ixrorio.xuedao.identify.fragment.ExamPaperJudgeFragment;
import com.ixrorio.xuedao.identify.fragment.ExamPaperMultipleFragment;
import com.ixrorio.xuedao.identify.fragment.ExamPaperSingleFragment;

import java.io.Serializable;
import java.util.List;

public class MaterialQuestionViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<ExamPaper.ExamPaperModule.ExamPaperList> mMaterialExamPaper;

    /**
     * Passed unchanged into every fragment's arguments as paper_model.
     */
    private int paperModel;

    /**
     * Public, so callers can change it. Pages created after a change get the new value, while
     * pages already built keep the one they were given.
     */
    public int practiceMode;

    public MaterialQuestionViewPagerAdapter(FragmentManager fm, List<ExamPaper.ExamPaperModule.ExamPaperList> materialExamPaper,int paper_model,int practice_mode) {
        super(fm);
        this.mMaterialExamPaper = materialExamPaper;
        this.paperModel = paper_model;
        this.practiceMode = practice_mode;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        ExamPaperSingleFragment examPaperSingleFragment;

        ExamPaperMultipleFragment examPaperMultipleFragment;

        ExamPaperJudgeFragment examPaperJudgeFragment;

        ExamPaperEssayQueFragment examPaperEssayQueFragment;

        // A fresh Bundle is made on each call, so pages never share an arguments object.
        Bundle bundle = new Bundle();
        if(mMaterialExamPaper.get(position).getQuestion_type() == 1){
            examPaperSingleFragment = new ExamPaperSingleFragment();
            bundle.putSerializable("exam_paper",mMaterialExamPaper.get(position));
            // The whole list is stored through a cast to Serializable, which requires the List
            // passed to the constructor to implement it; otherwise the cast throws
            // ClassCastException.
            bundle.putSerializable("exam_paper_list", (Serializable) mMaterialExamPaper);
            bundle.putInt("current_page",position);
            // Only this type-1 branch adds related_page, equal to current_page; the other
            // fragments get no related_page key.
            bundle.putInt("related_page",position);
            bundle.putInt("paper_model",paperModel);
            bundle.putInt("practice_mode",practiceMode);
            bundle.putBoolean("has_material",true);
            examPaperSingleFragment.setArguments(bundle);
            return examPaperSingleFragment;
        }else if(mMaterialExamPaper.get(position).getQuestion_type() == 2){
            examPaperMultipleFragment = new ExamPaperMultipleFragment();
            bundle.putSerializable("exam_paper",mMaterialExamPaper.get(position));
            bundle.putSerializable("exam_paper_list", (Serializable) mMaterialExamPaper);
            bundle.putInt("current_page",position);
            bundle.putInt("paper_model",paperModel);
            bundle.putInt("practice_mode",practiceMode);
            bundle.putBoolean("has_material",true);
            examPaperMultipleFragment.setArguments(bundle);
            return examPaperMultipleFragment;
        }else if(mMaterialExamPaper.get(position).getQuestion_type() == 4) {
            examPaperJudgeFragment = new ExamPaperJudgeFragment();
            bundle.putSerializable("exam_paper", mMaterialExamPaper.get(position));
            bundle.putSerializable("exam_paper_list", (Serializable) mMaterialExamPaper);
            bundle.putInt("current_page", position);
            bundle.putInt("paper_model",paperModel);
            bundle.putInt("practice_mode",practiceMode);
            bundle.putBoolean("has_material",true);
            examPaperJudgeFragment.setArguments(bundle);
            return examPaperJudgeFragment;
        }else {
            examPaperEssayQueFragment = new ExamPaperEssayQueFragment();
            bundle.putSerializable("exam_paper", mMaterialExamPaper.get(position));
            bundle.putSerializable("exam_paper_list", (Serializable) mMaterialExamPaper);
            bundle.putInt("current_page", position);
            bundle.putInt("paper_model",paperModel);
            bundle.putInt("practice_mode",practiceMode);
            bundle.putBoolean("has_material",true);
            examPaperEssayQueFragment.setArguments(bundle);
            return examPaperEssayQueFragment;
        }

    }

    @Override
    public int getCount() {
        // The page count equals the list size; an empty list gives zero pages, and getItem is
        // never called.
        return mMaterialExamPaper.size();
    }

}
