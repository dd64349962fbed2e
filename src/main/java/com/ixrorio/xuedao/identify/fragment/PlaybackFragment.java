/*
 * Hosts a ViewPager with one "全部" (All) tab that holds a PlaybackAllFragment, links the pager to a
 * TabLayout, and offers a filter button that shows a dropdown popup once one has been assigned.
 * The child fragment receives data_type 1 and an empty class_type as arguments and is exposed
 * through a public field. Each page change stores the selected index in the currentPage field
 * inherited from BaseFragment.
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
import com.ixrorio.xuedao.identify.adapter.ClassSubjectAdapter;
import com.ixrorio.xuedao.identify.adapter.CommonPagerAdapter;
import com.ixrorio.xuedao.identify.dialog.CustomPopup;
import com.ixrorio.libcommon.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaybackFragment extends BaseFragment {
    public PlaybackAllFragment mPlaybackAllFragment;
    private TextView filtrate;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private ListView mListView;
    private ClassSubjectAdapter mClassSubjectAdapter;
    private CustomPopup mCustomPopup;
    private int certificateType;
    private CommonPagerAdapter mPagerAdapter;
    private String[] mTitles;
    private String classType = "", classId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playback, container, false);
        initPlayback(rootView);
        return rootView;
    }

    /**
     * The pager adapter uses the child fragment manager, so the pages belong to this fragment's
     * lifecycle.
     */
    private void initPlayback(final View rootView) {
        mViewPager = (ViewPager) rootView.findViewById(R.id.living_viewpager);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        mPlaybackAllFragment = new PlaybackAllFragment();
        bundle.putInt("data_type", 1);
        bundle.putString("class_type", "");
        // The arguments are attached before the fragment is added to the pager, which is the only
        // time setArguments may be called.
        mPlaybackAllFragment.setArguments(bundle);
        mFragments.add(mPlaybackAllFragment);
        mTitles = new String[]{"全部"};
        mTabLayout = (TabLayout) rootView.findViewById(R.id.living_tabLayout);
        mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must follow
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        filtrate = (TextView) rootView.findViewById(R.id.filtrate);
        filtrate.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.filtrate) {
                // mCustomPopup is never assigned here, so the popup is only shown once it has
                // been set.
                if (mCustomPopup != null) {
                    // Anchors the popup just below the filter button, with a vertical offset of
                    // 1dp converted to pixels.
                    mCustomPopup.showAsDropDown(v, 0, DensityUtil.dip2px(getActivity(), 1));
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Writes to this fragment's inherited currentPage, not to the child's paging counter.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
