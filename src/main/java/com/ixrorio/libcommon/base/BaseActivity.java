/*
 * Base screen for FragmentActivity subclasses, which supply a layout id and two setup callbacks.
 * onCreate sets the layout and registers with EventBusManager when useEventBus is true. It then
 * applies the status bar style chosen by statusBarType, builds the network observer, and runs
 * initData before initView. When useNetObserver is true, the observer is attached in onResume and
 * detached in onPause, so the network hooks fire only while the screen is in the foreground. The
 * broadcast receiver is unregistered in onDestroy. Permission denials go to PermissExplainUtils,
 * and grants are ignored.
 */
package com.ixrorio.libcommon.base;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.caption.netmonitorlibrary.netStateLib.NetChangeObserver;
import com.caption.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.jaeger.library.StatusBarUtil;
import com.ixrorio.libcommon.R;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.libcommon.utils.PermissExplainUtils;

import java.util.List;

/**
 *
 * @title BaseActivity.java
 */
public abstract class BaseActivity extends FragmentActivity implements OnPermissionCallback {
    /**
     * 返回按钮
     */
    protected ImageView mBackBtn;


    protected int userId;
    protected String userAccount;
    protected int studentId;
    public int projectType;
    /**
     * mukeType
     */
    protected int mukeType;

    /**
     * Stays null unless useNetObserver returns true, in which case netChangeObserver() creates it
     * during onCreate.
     */
    private NetChangeObserver netChangeObserver = null;

    public abstract int getLayoutId();

    protected abstract void initData();

    public abstract void initView();

    /**
     * 是否使用 EventBus
     *
     * @return
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * 是否使用 DataBinding
     *
     * @return
     */
    public boolean useDataBinding() {
        return false;
    }

    /**
     * 是否监听网络变化
     *
     * @return true 监听 false 不监听
     */
    public boolean useNetObserver() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initData and initView so that both can look up views from
        // this layout.
        setContentView(getLayoutId());
        if (useEventBus()) {
            EventBusManager.register(this);
        }
        //通用设置, 侵入式状态栏1:ImageView 2:fragment
        if (statusBarType() == 0) {
            StatusBarUtil.setColor(this,this.getResources().getColor(R.color.theme_color),0);
        } else if (statusBarType() == 1) {
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
        } else if (statusBarType() == 2) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        } else if (statusBarType() == 3) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            StatusBarUtil.setLightMode(this);
        } else if (statusBarType() == 4) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            StatusBarUtil.setLightMode(this);
        }
        // The observer is built before initData and initView, but it only starts receiving
        // callbacks once onResume registers it.
        netChangeObserver();
        initData();
        initView();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister call is guarded by the same flag as the register call, so useNetObserver
        // must not change its answer over the activity's life. Any exception from unregistering is
        // swallowed.
        if (useNetObserver()) {
            try {
                NetStateReceiver.unRegisterNetworkStateReceiver(this);
            }catch (Exception e){
                
            }
        }
        if (useEventBus()) {
            EventBusManager.unregister(this);
        }
    }

    /**
     * 获取状态栏的样式
     * @return
     */
    public int statusBarType() {


        // Default style 0 is a solid theme_color bar. Style 1 is translucent over an ImageView, 2
        // is the same inside a fragment, 3 is white with light mode, and 4 is translucent in a
        // fragment with light mode.
        return 0;
    }

    public void showToast(String msg) {
        Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {

    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        // Passes the denied permissions and the do-not-ask-again flag on to PermissExplainUtils,
        // which handles the explanation.
        PermissExplainUtils.onDenied(permissions,doNotAskAgain);
    }


    /**
     * Hook reached through the observer's onNetConnected with the current network type. It does
     * nothing unless overridden.
     */
    public void onNetworkConnected(NetUtils.NetType netType) {

    }



    public void onNetworkDisConnected() {

    }

    /**
     * Builds an anonymous observer that forwards to the two network hooks, then registers the
     * network state receiver for this activity.
     */
    public void netChangeObserver() {
        if (useNetObserver()) {
            netChangeObserver = new NetChangeObserver() {
                @Override
                public void onNetConnected(NetUtils.NetType type) {
                    onNetworkConnected(type);
                }

                @Override
                public void onNetDisConnect() {
                    onNetworkDisConnected();
                }
            };
            NetStateReceiver.registerNetworkStateReceiver(BaseActivity.this);
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
        if (useNetObserver()) {
            // Pairs with the removal in onPause, so network callbacks reach this screen only while
            // it is resumed.
            NetStateReceiver.registerObserver(netChangeObserver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (useNetObserver()) {
            NetStateReceiver.removeRegisterObserver(netChangeObserver);
        }


    }

}
