/*
 * Shows the sub-questions of one material-analysis question as swipeable pages inside a container
 * supplied by RightFragment. onCreateView lets the base create mContainer, adds this layout into
 * its linearRight area, then reads the question list and modes from the arguments to build the
 * pager. Each page change updates currentNo, broadcasts the new index and loads the stored answer
 * for that sub-question into the parent's edit box; toNextPage, toLastPage and toCurrentPage move
 * the pager from outside.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ChapterPracticePaperActivity;
import com.ixrorio.xuedao.identify.adapter.MaterialQuestionViewPagerAdapter;
import com.ixrorio.xuedao.identify.domain.ExamPaper;

import java.util.List;

/**
 * 资料分析—Bottomfragment
 */
public class MaterialQuestionBottomFragment extends RightFragment {

    /**
     * Public so the parent can move pages; it is null until onCreateView has run.
     */
    public ViewPager mViewPager;
    public MaterialQuestionViewPagerAdapter mViewPagerAdapter;
    /**
     * 材料集
     */
    public List<ExamPaper.ExamPaperModule.ExamPaperList> mMaterialExamPaper;
    /**
     * 试卷模式
     */
    private int paperModel;
    /**
     * 做题模式
     */
    public int practiceMode;
    /**
     * 当前题号
     */
    public int currentNo;

    /**
     * The parent must be a MaterialQuestionParentFragment and the activity a
     * ChapterPracticePaperActivity, or the casts in onPageSelected throw ClassCastException.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            // currentNo only changes here, so it starts at 0 and matches the pager's first page.
            currentNo = i;
            // 小题页数
            Intent intent = new Intent();
            // The broadcast carries the new sub-question index under material_page with action
            // update_material_page.
            intent.putExtra("material_page", currentNo);
            intent.setAction("update_material_page");
            // Setting the package limits delivery to receivers in this app.
            intent.setPackage("com.ixrorio.xuedao.identify");
            getActivity().sendBroadcast(intent);
            ((MaterialQuestionParentFragment) getParentFragment()).mEditText.setText(
                    ((ChapterPracticePaperActivity) getActivity()).essayQuestionHashMap.get(mMaterialExamPaper.get(i).getQuestion_id()));
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView must run first because it creates mContainer, which the lines below
        // search and return.
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater1.inflate(R.layout.fragment_material_question_bottom, linearLayout, true);
        // The inflated layout is added into the base container's linearRight area, and the whole
        // container is what this fragment shows.
        LinearLayout fl = (LinearLayout) mContainer.findViewById(R.id.linearRight);
        fl.addView(linearLayout);
        initMaterialQuestion(mContainer);
        return mContainer;
    }

    /**
     * 初始化资料分析控件
     */
    private void initMaterialQuestion(View view) {
        // 资料集
        Bundle bundle = getArguments();
        // The arguments must hold material_exam_paper, paper_model and practice_mode; without them
        // getArguments returns null and this line throws.
        mMaterialExamPaper = (List<ExamPaper.ExamPaperModule.ExamPaperList>) bundle.getSerializable("material_exam_paper");
        // 试卷模式
        paperModel = bundle.getInt("paper_model");
        // 做题模式
        practiceMode = bundle.getInt("practice_mode");
        mViewPager = (ViewPager) view.findViewById(R.id.material_question_childviewpager);
        //设置适配器
        mViewPagerAdapter = new MaterialQuestionViewPagerAdapter(getChildFragmentManager(), mMaterialExamPaper, paperModel, practiceMode);
        mViewPager.setAdapter(mViewPagerAdapter);
        //设置缓存view的个数
        mViewPager.setOffscreenPageLimit(mMaterialExamPaper.size());
        // The offscreen limit above equals the sub-question count, so every page stays created and
        // keeps its typed state while swiping.
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * ViewPager clamps the index to its page range, so on the last page this stays put.
     */
    public void toNextPage() {
        mViewPager.setCurrentItem(currentNo + 1);
    }

    /**
     * At page 0 the index -1 is clamped to 0, so nothing moves.
     */
    public void toLastPage() {
        mViewPager.setCurrentItem(currentNo - 1);
    }

    /**
     * The null check lets callers ask for a page before the view is created; in that case the
     * request is ignored.
     */
    public void toCurrentPage(int currentPage) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentPage);
        }
    }

}
