/*
 * Pages through a list of questions in a ViewPager, building an ExamPaperEssayQueFragment per
 * position. Each fragment receives, through its arguments, its own question, the whole list, its
 * index and the self-evaluation flag.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.fragment.ExamPaperEssayQueFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 考试答题ViewPagerAdapter
 */
public class ExamMarkPagerAdapter extends FragmentPagerAdapter {

    private List<ExamPaper.ExamPaperModule.ExamPaperList> mEssayQueList;
    private HashMap<Integer, String> essayQuestionHashMap;
    /**
     * Never changed in this class, so every page receives true.
     */
    private boolean isSelfEvaluation = true;

    public ExamMarkPagerAdapter(FragmentManager fm, List<ExamPaper.ExamPaperModule.ExamPaperList> objects) {
        super(fm);
        this.mEssayQueList = objects;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment; FragmentPagerAdapter calls getItem only when it holds no
        // fragment for that position yet.
        ExamPaperEssayQueFragment mExamPaperEssayQueFragment = new ExamPaperEssayQueFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("exam_paper", mEssayQueList.get(position));
        // The list is cast to Serializable, so the list passed to the constructor must implement
        // it, as ArrayList does, or the cast throws.
        bundle.putSerializable("exam_paper_list", (Serializable) mEssayQueList);

        bundle.putInt("current_page", position);
        bundle.putBoolean("self_evaluation", isSelfEvaluation);
        mExamPaperEssayQueFragment.setArguments(bundle);
        return mExamPaperEssayQueFragment;
    }

    @Override
    public int getCount() {
        return mEssayQueList.size();
    }
}
