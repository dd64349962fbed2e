/*
 * Supplies one StudentIDCardFragment per image to a ViewPager. Each fragment receives the image
 * address under "image_url" and the shared fileType under "file_type" as its arguments.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrorio.xuedao.identify.fragment.StudentIDCardFragment;

import java.util.List;

/**
 * 身份证Viewpager适配器
 */

public class StudentIDCardPagerAdapter extends FragmentPagerAdapter {
    private List<String> mImageList;
    private int fileType;

    public StudentIDCardPagerAdapter(FragmentManager fm, List<String> imageList, int fileType) {
        super(fm);
        mImageList = imageList;
        this.fileType = fileType;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call. FragmentPagerAdapter calls getItem only when the
        // manager does not already hold a fragment for that position.
        StudentIDCardFragment viewPagerFragment = new StudentIDCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image_url", mImageList.get(position));
        bundle.putInt("file_type", this.fileType);
        viewPagerFragment.setArguments(bundle);

        return viewPagerFragment;
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of a crash.
        return mImageList != null ? mImageList.size() : 0;
    }
}
