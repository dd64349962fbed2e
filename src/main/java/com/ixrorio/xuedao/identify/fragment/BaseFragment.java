/*
 * Base fragment that holds user, paging and empty-state fields as public state for subclasses to
 * fill and read. initBaseData binds the shared empty-state views, which are a container plus its
 * message text, icon and reload text, from an inflated layout. Subclasses must call it, or bind
 * these views themselves, before they use mUnusualView, mUnusualTv, mUnusualIv or reload.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;

public class BaseFragment extends Fragment {
    public int userId;
    public int collegeType;
    public int studentCollege;
    public String userStudyType;
    public String majorId;
    public RelativeLayout mParentLayout;
    public View mUnusualView;
    public TextView mUnusualTv;
    public ImageView mUnusualIv;
    public MyApplication mMyApplication;
    public View footerView;
    public TextView loadState;
    public ImageView loadImage;
    public int currentPage; // 要加载的当前页码
    public int perSize; // 每页显示条数
    public int maxPageNo; // 最大页数
    public boolean isLoadingMore; // 是否正在加载更多中
    public AnimationDrawable animationDrawable;
    public boolean netDisConnected = false; //网络连接状态
    public TextView reload;

    /**
     * The layout must contain a view with id content_empty, otherwise mUnusualView is null and the
     * following lookups throw.
     */
    public void initBaseData(View view) {
        mUnusualView = view.findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        mUnusualIv = (ImageView) mUnusualView.findViewById(R.id.content_empty_iv);
        reload = (TextView) mUnusualView.findViewById(R.id.reload);

    }
}
