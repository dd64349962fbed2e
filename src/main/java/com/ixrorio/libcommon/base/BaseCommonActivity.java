/*
 * Base screen on RxAppCompatActivity that wraps every page in activity_root. initCommonView
 * inflates an optional title bar into the view_titlebar stub and swaps the subclass layout into
 * view_content. onCreate runs in a fixed order: status bar color, common views, initData,
 * initView, EventBus registration, network observer, and finally registration with
 * ActivityCollector. onDestroy undoes the receiver, EventBus and collector steps. Subclasses tune
 * the page through the boolean hooks showTitlebar, showBackBtn, titlebarDownward, useEventBus and
 * useNetObserver. They can also replace the title bar layout through onBindToolbarLayout.
 */
package com.ixrorio.libcommon.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caption.netmonitorlibrary.netStateLib.NetChangeObserver;
import com.caption.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.ixrorio.libcommon.R;
import com.ixrorio.libcommon.event.EventBusManager;
import com.ixrorio.libcommon.utils.ActivityCollector;
import com.ixrorio.libcommon.utils.PermissExplainUtils;

import java.util.List;

/**
 *
 * @title BaseCommonActivity.java
 */
public abstract class BaseCommonActivity extends RxAppCompatActivity implements OnPermissionCallback {

    public abstract int getLayoutId();

    protected abstract void initData();

    public abstract void initView();

    /**
     *titlebar
     */
    private ViewStub mViewTitlebar;
    /**
     * Container from activity_root that receives the subclass layout.
     */
    private RelativeLayout mViewContent;
    /**
     * Root of the inflated title bar. It is only set when showTitlebar is true.
     */
    private RelativeLayout mTitlebarContent;


    /**
     * 主标题
     */
    private TextView mMainTitle;

    /**
     *右边
     */
    private TextView mRightBtn;
    /**
     * 返回按钮
     */
    protected ImageButton mBackBtn;
    /**
     * 分割线
     */
    private View mDivider;

    protected int userId;
    protected String userAccount;
    protected int studentId;
    public int projectType;

    /**
     * Stays null unless useNetObserver returns true.
     */
    private NetChangeObserver netChangeObserver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root layout must provide a view_titlebar ViewStub and a view_content RelativeLayout,
        // both of which initCommonView looks up.
        setContentView(R.layout.activity_root);
        setImmersionStatusBar();
        initCommonView();
        initData();
        initView();
        // EventBus is registered only after initView returns, so subscriber methods are not live
        // while initData and initView run.
        if (useEventBus()) {
            EventBusManager.register(this);
        }
        netChangeObserver();
        // The activity stays in ActivityCollector until onDestroy removes it.
        ActivityCollector.addActivity(this);
    }

    protected void initCommonView() {
        mViewTitlebar = (ViewStub) findViewById(R.id.view_titlebar);

        // The title bar views (mBackBtn, mRightBtn, mMainTitle, mDivider) are only assigned here.
        // setMainTitle, showRightBtn and showDivider therefore need showTitlebar to be true. A
        // ViewStub can be inflated only once, and initCommonView is called once from onCreate.
        if (showTitlebar()){
            mViewTitlebar.setLayoutResource(onBindToolbarLayout());
            View view = mViewTitlebar.inflate();
            mTitlebarContent = (RelativeLayout)view.findViewById(R.id.titlebar_content);
            mBackBtn = (ImageButton) view.findViewById(R.id.back_btn);
            mRightBtn = view.findViewById(R.id.right_btn);
            mMainTitle = (TextView) view.findViewById(R.id.main_title);
            mDivider = view.findViewById(R.id.divider);
            //显示返回按钮
            if (showBackBtn()){
                mBackBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            // Adds a top margin equal to status_bar_height, converted to pixels and truncated to
            // int, and keeps the other margins. For example, a dimension that resolves to 63.0 px
            // becomes a 63 px top margin, which pushes the title bar below a translucent status
            // bar.
            if (titlebarDownward()){
                ViewGroup.MarginLayoutParams  params= (ViewGroup.MarginLayoutParams)mTitlebarContent.getLayoutParams();
                int statusBarHeight= (int)getResources().getDimension(R.dimen.status_bar_height);
                params.setMargins(params.leftMargin,statusBarHeight,params.rightMargin,params.bottomMargin);
                mTitlebarContent.setLayoutParams(params);
            }

        }
        mViewContent = findViewById(R.id.view_content);
        // Inflates with mViewContent as parent but does not attach, so the layout gets that
        // container's params. Placeholder children are cleared before the page is added as the
        // only child.
        View view = LayoutInflater.from(this).inflate(getLayoutId(), mViewContent, false);
        mViewContent.removeAllViews();
        mViewContent.addView(view);
        // Without a title bar, the back button is looked up in the subclass layout. That layout
        // needs a view with id back_btn whenever showBackBtn is true, because the listener is set
        // on whatever findViewById returns.
        if (!showTitlebar()) {
            if (showBackBtn()){
                mBackBtn = (ImageButton) mViewContent.findViewById(R.id.back_btn);
                mBackBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * 绑定title  layout
     *
     * @return
     */
    public int onBindToolbarLayout() {
        // Default title bar layout. A replacement must keep the ids titlebar_content, back_btn,
        // right_btn, main_title and divider.
        return R.layout.common_titlebar;
    }

    /**
     * 显示右边Button
     * @param text
     * @param resourceId
     * @param direction
     */
    public  void showRightBtn(String text, int resourceId, String direction){
        // Bounds are set to the drawable's minimum size because setCompoundDrawables needs
        // explicit bounds. A direction of "left" puts the icon before the text and "right" puts it
        // after. Any other string shows the text with no icon, and a null direction throws.
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText(text);
        Drawable drawable= getResources().getDrawable(resourceId);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        if (direction.equals("left")){
            mRightBtn.setCompoundDrawables(drawable,null,null,null);
        }else if (direction.equals("right")){
            mRightBtn.setCompoundDrawables(null,null,drawable,null);
        }


    }

    /**
     * When true, the back button closes the activity with finish().
     */
    public boolean showBackBtn() {
        return true;
    }

    public boolean showTitlebar() {
        return true;
    }

    /**
     * When true, the title bar is pushed down by the status bar height.
     */
    public boolean titlebarDownward() {
        return false;
    }

    /**
     * 是否使用 EventBus
     *
     * @return
     */
    public boolean useEventBus() {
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

    /**
     *
     * @param title
     */
    public void setMainTitle(String title) {
        // Works only when the title bar was inflated, since mMainTitle is set nowhere else.
        mMainTitle.setText(title);
    }

    /**
     * 显示分割线
     */
    public void showDivider() {
        // The divider comes from the title bar layout, so this too needs showTitlebar to be true.
        mDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 最简单的提示一下
     *
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(BaseCommonActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 设置沉浸状态栏
     */
    public void setImmersionStatusBar()
    {
        // Called from onCreate before any views are set up. Override it to use a different status
        // bar treatment.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.theme_color),0);
    }

    /**
     * Forwards denied permissions and the do-not-ask-again flag to PermissExplainUtils.
     */
    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        PermissExplainUtils.onDenied(permissions,doNotAskAgain);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useNetObserver()) {
            // Paired with removal in onPause, so network hooks fire only while the activity is
            // resumed.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the flag used in onCreate. Exceptions from unregistering are ignored.
        if (useNetObserver()) {
            try {
                NetStateReceiver.unRegisterNetworkStateReceiver(BaseCommonActivity.this);
            }catch (Exception e){

            }
        }
        if (useEventBus()) {
            EventBusManager.unregister(this);
        }
        // Pairs with addActivity in onCreate.
        ActivityCollector.removeActivity(this);
    }

    /**
     * Creates an observer that forwards connect and disconnect events to the two hooks below, then
     * registers the network state receiver for this activity.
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
            NetStateReceiver.registerNetworkStateReceiver(BaseCommonActivity.this);
        }

    }

    /**
     * Called with the new network type on connect. It does nothing unless overridden.
     */
    public void onNetworkConnected(NetUtils.NetType netType) {

    }

    public void onNetworkDisConnected() {

    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {

    }


}
