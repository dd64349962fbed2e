/*
 * An abstract base for playback screens. It combines BaseNetActivity's network observer with
 * BaseActivity's permission callback, but does not tint the status bar. onCreate builds an
 * observer that forwards connect and disconnect events to the abstract hooks, registers it with
 * NetStateReceiver and adds the activity to ActivityCollector. onDestroy reverses both steps.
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
import com.hjq.permissions.OnPermissionCallback;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.libcommon.utils.ActivityCollector;
import com.ixrorio.libcommon.utils.PermissExplainUtils;

import java.util.List;

/**
 * Subclasses must provide onNetworkConnected and onNetworkDisConnected; onGranted does nothing,
 * and onDenied delegates.
 */
public abstract class BasePlayActivity extends FragmentActivity implements OnPermissionCallback {
    /**
     * 网络连接状态对象，包含网络监听的回调方法，在子类中实现以更新UI
     */
    protected NetChangeObserver mNetChangeObserver = null;
    public MyApplication mMyApplication;
    public View footerView;
    public TextView loadState;
    public ImageView loadImage;
    public AnimationDrawable animationDrawable;
    public TextView mUnusualTv;
    public View mUnusualView;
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
        // 注册网络变化监听的广播观察者
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                // The observer is an anonymous inner class, so it holds this activity until
                // removeRegisterObserver runs in onDestroy.
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                onNetworkDisConnected();
            }
        };
        // The observer is registered before the collector add and is unregistered on destroy.
        NetStateReceiver.registerObserver(mNetChangeObserver);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
        ActivityCollector.removeActivity(this);
    }



    @Override
    public void onGranted(List<String> permissions, boolean all) {

    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // The permission list and the never-ask-again flag are passed on unchanged for the
        // explanation.
        PermissExplainUtils.onDenied(permissions, never);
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
