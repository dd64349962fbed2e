/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, with optional
 * page titles. When built with transferData true, getItem first gives each fragment an arguments
 * Bundle holding its page index and, if titles were passed, its title.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonPagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> mFragments;
	private String mTitles[];
	private boolean transferData = false;
	
	public CommonPagerAdapter(FragmentManager fm, List<Fragment> mFragments,String[] mTitles) {
		super(fm);
		this.mFragments = mFragments;
		this.mTitles = mTitles;
	}
	
	public CommonPagerAdapter(FragmentManager fm, List<Fragment> mFragments,String[] mTitles,boolean transferData) {
		super(fm);
		this.mFragments = mFragments;
		this.mTitles = mTitles;
		this.transferData = transferData;
	}
	
	public CommonPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
		super(fm);
		this.mFragments = mFragments;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}

	@Override
	public Fragment getItem(int position) {
		// setArguments runs each time getItem is called for a position, replacing any Bundle set
		// earlier on that fragment.
		if(transferData){
			Bundle data = new Bundle();  
			data.putInt("current_page_index",position);
			if(mTitles!=null){
				data.putString("current_page_title",mTitles[position]);
			}
			mFragments.get(position).setArguments(data);
		}
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		// A null fragment list counts as zero pages.
		return mFragments!=null ? mFragments.size() : 0;
	}
}
