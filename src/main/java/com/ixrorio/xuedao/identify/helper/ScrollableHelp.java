/*
 * Finds the fragment a ViewPager is currently showing, through the CurrentFragment interface, by
 * asking the pager's adapter for the item at the current position.
 */
package com.ixrorio.xuedao.identify.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrorio.xuedao.identify.fragment.BaseForScrollableFragment;

public class ScrollableHelp {
    private static String makeFragmentName(int viewId,
                                           String position) {
        return "android:switcher:" + viewId + ":" + position;
    }

    public interface CurrentFragment {
        public BaseForScrollableFragment currentFragment();
    }

    public static class CurrentFragmentImpl implements CurrentFragment {

        private final FragmentManager mFragmentManager;
        private final ViewPager mViewPager;
        private final PagerAdapter mAdapter;

        public CurrentFragmentImpl(ViewPager viewPager, FragmentManager fm) {
            mViewPager = viewPager;
            mFragmentManager = fm;
            // The adapter is captured once, so an adapter set on the pager later is not used.
            mAdapter = viewPager.getAdapter();
        }

        @Override
        public BaseForScrollableFragment currentFragment() {
            int position = mViewPager.getCurrentItem();

            // Guards against an empty adapter or an out-of-range position: with a count of 0,
            // position 0 fails the check and null is returned.
            if (position >= 0 && position < mAdapter.getCount()) {
                Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, position);
                // The adapter's items must be BaseForScrollableFragment instances, or this cast
                // throws ClassCastException.
                return fragment != null ? (BaseForScrollableFragment) fragment : null;
            }
            return null;

        }
    }
}
