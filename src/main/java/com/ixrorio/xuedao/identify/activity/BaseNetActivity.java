/*
 * An abstract base for screens that react to connectivity changes. onCreate tints the status bar,
 * wraps the abstract hooks onNetworkConnected and onNetworkDisConnected in a NetChangeObserver,
 * and registers that observer with NetStateReceiver. onDestroy unregisters it. Unlike
 * BaseActivity, it does not handle permission callbacks.
 */
package com.ixrorio.xuedao.identify.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caption.netmonitorlibrary.netStateLib.NetChangeObserver;
import com.caption.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.libcommon.utils.ActivityCollector;

/**
 * Subclasses must implement both network hooks; the hooks are called through the observer, not
 * directly.
 */
public abstract class BaseNetActivity extends FragmentActivity {
    /**
     * 网络连接状态对象，包含网络监听的回调方法，在子类中实现以更新UI
     */
    protected NetChangeObserver mNetChangeObserver = null;
    public MyApplication mMyApplication;
    public View footerView;
    public TextView loadState;
    public ImageView loadImage;
    public AnimationDrawable animationDrawable;
    public View mUnusualView;
    public TextView mUnusualTv;
    public RelativeLayout mParentLayout;
    public boolean isLoadingMore;
    public int currentPage;

    public int perSize;
    public int maxPageNo;

    public int collegeType;
    public int userId;
    public int studentCollege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses BaseActivity's static tint helper, so status bar handling matches BaseActivity.
        BaseActivity.setStatusBarTint(this, getResources().getColor(R.color.common_green));
        // 注册网络变化监听的广播观察者
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                // The network type from the receiver is passed to the subclass unchanged.
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                onNetworkDisConnected();
            }
        };
        // The observer is registered here and unregistered in onDestroy.
        NetStateReceiver.registerObserver(mNetChangeObserver);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // If the observer were left registered after destroy, it could call hooks on a finished
        // activity.
        super.onDestroy();
        // The collector entry and the network observer are removed on destroy.
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
        ActivityCollector.removeActivity(this);
    }


    /**
     * 网络连接连接时调用
     * @param type
     */
    protected abstract void onNetworkConnected(NetUtils.NetType type);

    /**
     * 当前没有网络连接
     */
    protected abstract void onNetworkDisConnected();
}
