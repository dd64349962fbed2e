/*
 * Shows the static my-study layout with no state or requests; onCreateView only inflates
 * fragment_my_study without attaching it to the container.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrorio.xuedao.identify.R;

public class MyStudyFragment extends BaseFragment {
    // 我的学习
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_study, container, false);
    }
}
