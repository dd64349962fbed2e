/*
 * Inflates the shared right-hand container layout and keeps it in mContainer, so subclasses can
 * add their own content to it after calling super.onCreateView.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixrorio.xuedao.identify.R;

/**
 * 右侧容器Fragment：子类把自己的布局放进 mContainer 的 linearRight 中
 */
public class RightFragment extends Fragment {

    protected View mContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = inflater.inflate(R.layout.fragment_right, container, false);
        return mContainer;
    }
}
