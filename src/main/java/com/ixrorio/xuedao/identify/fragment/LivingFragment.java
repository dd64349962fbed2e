/*
 * Shows a tabbed pager holding a single "全部" tab backed by a LivingAllFragment, plus a filter
 * button. initLiving builds the fragment list and titles, hands both to a CommonPagerAdapter on
 * the child fragment manager, links the TabLayout to the pager, and wires the filter button; the
 * page listener only records the selected index.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.dialog.CustomPopup;
import com.ixrorio.libcommon.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */
public class LivingFragment extends BaseFragment {

    /**
     * classType 课程类型
     * classId 章节ID
     */
    private String classType = "", classId = "";

    /**
     * 切换模式
     */
    private CustomPopup mCustomPopup;
    /**
     * Tapping it shows mCustomPopup below it; while the popup is null the tap does nothing.
     */
    private TextView filtrate;
    /**
     * ViewPager及相关控件
     */
    private ViewPager mViewPager;
    private ListView mListView;
    private TabLayout mTabLayout;
    /**
     * Titles are matched to fragments by index, so this array must stay the same length as
     * mFragments.
     */
    private String[] mTitles;
    /**
     * Fragment集合
     */
    private List<Fragment> mFragments;
    /**
     * 所有
     */
    public LivingAllFragment mLivingAllFragment;
    /**
     * 适配器
     */
    public CommonPagerAdapter mPagerAdapter;
    /**
     * 当前页
     */
    private int currentPage, certificateType;
    /**
     * Stores the selected tab index in currentPage; with one tab it stays 0.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            currentPage = i;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dropped 1dp below the button, converted to pixels with DensityUtil so
            // the gap looks the same at any density.
            if (v.getId() == R.id.filtrate && mCustomPopup != null)
                mCustomPopup.showAsDropDown(v, 0, DensityUtil.dip2px(getActivity(), 1));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_living, container, false);
        initLiving(view);
        return view;
    }

    /**
     * 初始化直播控件
     */
    private void initLiving(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.living_viewpager);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // 所有
        mFragments = new ArrayList<>();
        mLivingAllFragment = new LivingAllFragment();
        mFragments.add(mLivingAllFragment);
        // The only tab wraps the same LivingAllFragment class used elsewhere, which still needs a
        // LiveActivity host for its own setup.
        mTitles = new String[]{"全部"};
        mTabLayout = (TabLayout) view.findViewById(R.id.living_tabLayout);
        //设置适配器
        mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        // The adapter must be set before setupWithViewPager, because the tabs are built from the
        // adapter's pages and titles.
        mViewPager.setAdapter(mPagerAdapter);
        //设置TabLayout和ViewPager的关联
        mTabLayout.setupWithViewPager(mViewPager);
        //切换模式
        filtrate = (TextView) view.findViewById(R.id.filtrate);
        filtrate.setOnClickListener(mOnClickListener);
    }


}
