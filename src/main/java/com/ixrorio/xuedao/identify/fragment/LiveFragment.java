/*
 * Builds a two-page, non-swipeable pager whose first page lists live sessions and whose second
 * lists playbacks. onCreateView inflates the layout and initLive wires both child fragments into a
 * CommonPagerAdapter driven by the child fragment manager, so the pages belong to this fragment
 * rather than the activity.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: LiveFragment <p>
 * Description: 在线直播Fragment <p>
 */
public class LiveFragment extends BaseFragment {

    /**
     * Paging is done by a NoScrollViewPager; with only two pages, an offscreen limit of 2 keeps
     * both pages created and their state kept when switching.
     */
    public NoScrollViewPager mViewPager;
    /**
     * Fragment集合
     */
    private List<Fragment> mFragments;
    /**
     * 直播
     */
    public LivingAllFragment mLivingAllFragment;

    /**
     * 回放
     */
    public PlaybackAllFragment mPlaybackAllFragment;
    /**
     * 适配器
     */
    public CommonPagerAdapter mPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        initLive(view);
        return view;
    }

    /**
     * 初始化直播控件
     */
    private void initLive(View view) {
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.live_viewpager);
        // 直播和回放
        mFragments = new ArrayList<>();
        // Both child fragments are kept in public fields so the host can reach them directly;
        // their order in mFragments fixes page 0 as live and page 1 as playback.
        mLivingAllFragment = new LivingAllFragment();
        mPlaybackAllFragment = new PlaybackAllFragment();
        mFragments.add(mLivingAllFragment);
        mFragments.add(mPlaybackAllFragment);
        //设置适配器
        mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), mFragments);
        // The adapter uses getChildFragmentManager, so the child fragments are owned by, and
        // restored with, this fragment.
        mViewPager.setAdapter(mPagerAdapter);
        //设置缓存view的个数
        mViewPager.setOffscreenPageLimit(2);
    }

    public void updateData() {
    }
}
