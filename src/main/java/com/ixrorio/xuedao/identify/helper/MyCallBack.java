/*
 * Serves as an xUtils progress callback that, for one request, shows a spinning loading view
 * inside a caller-supplied RelativeLayout and switches a caller-supplied status view between
 * no-network, empty-content and load-failure states. Each constructor checks connectivity once,
 * adds and starts the loading animation only when online and asked to, and primes the flags
 * netDisConnected and contentUnusual. The request callbacks then read those flags: onStarted hides
 * the status view, onSuccess and onError fill it in unless the device was found offline, and
 * onFinished or onCancelled take the loading view down. onFinished then checks the network again.
 * Callers can read the public flags afterwards to know what state the page ended in.
 */
package com.ixrorio.xuedao.identify.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.xuedao.identify.utils.MyHttpUtils;

import org.xutils.common.Callback;

public class MyCallBack<T> implements Callback.ProgressCallback<String> {

    /**
     * progressBar and animationDrawable are only ever set together with mLodingView, so checking
     * mLodingView for null also guards animationDrawable.
     */
    private ImageView progressBar;
    private AnimationDrawable animationDrawable;
    public Dialog progressDialog;
    public View mLodingView;

    /**
     * True while the status view shows an abnormal state (no network, empty data or failure);
     * onSuccess resets it to false for any result other than the empty case.
     */
    public boolean contentUnusual;
    private boolean isShowUnusual;
    private Context mContext;
    private RelativeLayout mLayout;
    private boolean isShowDialog;
    private View mUnusualView;
    private TextView mUnusualTv;
    private ImageView mUnusualIv;
    /**
     * Set when a connectivity check, in a constructor or in onFinished, finds no network; while it
     * is true, onSuccess and onError leave the no-network page on screen instead of replacing it.
     */
    public boolean netDisConnected;
    public TextView reload;
    private String dataTitle;
    private boolean isShowNet;

    /**
     * With no views given, isShowUnusual and isShowDialog stay false, so the callbacks only update
     * contentUnusual and never touch a view.
     */
    public MyCallBack () {
    }

    // isShowDialog: 是否显示转圈圈加载
    public MyCallBack (Context mContext, RelativeLayout mLayout, boolean isShowDialog) {
        // No status view is supplied here and isShowUnusual stays false, so this instance only
        // manages the loading view.
        this.mContext = mContext;
        this.mLayout = mLayout;
        this.isShowDialog = isShowDialog;
        if (isShowDialog) {
            // The loading view is stretched to fill the parent and added on top; it stays there
            // until onCancelled, onFinished or removeProgressBar removes it.
            mLodingView = View.inflate(mContext, R.layout.progress_dialog_type1, null);
            mLodingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mLayout.addView(mLodingView);
            progressBar = mLodingView.findViewById(R.id.custom_loading_imageView);
            animationDrawable = (AnimationDrawable) progressBar.getBackground();
            animationDrawable.start();
        }
    }

    // 1. 是否显示dialog进度条，即显示转圈圈加载
    // 2. 是否显示错误页面。即当与后台交互有异常时，是否显示错误页面
    // 3. 错误页面
    // 4. 错误页面标题
    public MyCallBack (Context mContext, RelativeLayout mLayout, boolean isShowDialog, boolean isShowUnusual, View mUnusualView, String dataTitle) {
        this.mContext = mContext;
        this.mLayout = mLayout;
        this.isShowDialog = isShowDialog;
        this.mUnusualView = mUnusualView;
        this.isShowUnusual = isShowUnusual;
        this.dataTitle = dataTitle;
        // isShowNet is forced true here, so in onFinished a lost connection always brings up the
        // no-network page when isShowUnusual is set.
        isShowNet = true;
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        mUnusualIv = mUnusualView.findViewById(R.id.content_empty_iv);
        reload = mUnusualView.findViewById(R.id.reload);
        // When offline, the no-network page is shown at once whatever isShowUnusual says, and the
        // loading view is never created, so the later removal calls skip it.
        if (!MyHttpUtils.isConnectingToInternet(mContext)) {
            this.mUnusualView.setVisibility(View.VISIBLE);
            mUnusualIv.setImageResource(R.drawable.img_connect_fail);
            mUnusualTv.setText("请检查网络连接");
            this.mUnusualView.setClickable(true);
            reload.setVisibility(View.VISIBLE);
            netDisConnected = true;
            contentUnusual = true;
        } else {
            if (isShowDialog) {
                mLodingView = View.inflate(this.mContext, R.layout.progress_dialog_type1, null);
                mLodingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                mLayout.addView(mLodingView);
                progressBar = mLodingView.findViewById(R.id.custom_loading_imageView);
                animationDrawable = (AnimationDrawable) progressBar.getBackground();
                animationDrawable.start();
            }
        }
    }

    // 1. 是否显示dialog进度条，即显示转圈圈加载
    // 2. 是否显示错误页面
    // 3. 是否显示无网络页面
    // 4. 错误页面
    // 5. 错误页面标题
    public MyCallBack (Context mContext, RelativeLayout mLayout, boolean isShowDialog, boolean isShowUnusual, boolean isShowNet, View mUnusualView, String dataTitle) {
        this.mContext = mContext;
        this.mLayout = mLayout;
        this.isShowDialog = isShowDialog;
        this.mUnusualView = mUnusualView;
        this.isShowUnusual = isShowUnusual;
        this.isShowNet = isShowNet;
        this.dataTitle = dataTitle;
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        mUnusualIv = mUnusualView.findViewById(R.id.content_empty_iv);
        reload = mUnusualView.findViewById(R.id.reload);
        if (!MyHttpUtils.isConnectingToInternet(mContext)) {
            // Unlike the six-argument constructor, the no-network page is shown only when
            // isShowNet is true, but netDisConnected is set either way so later success or error
            // callbacks leave the status view alone.
            if (isShowNet) {
                this.mUnusualView.setVisibility(View.VISIBLE);
                mUnusualIv.setImageResource(R.drawable.img_connect_fail);
                mUnusualTv.setText("请检查网络连接");
                this.mUnusualView.setClickable(true);
                reload.setVisibility(View.VISIBLE);
                contentUnusual = true;
            }
            netDisConnected = true;
        } else {
            if (isShowDialog) {
                mLodingView = View.inflate(this.mContext, R.layout.progress_dialog_type1, null);
                mLodingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                mLayout.addView(mLodingView);
                progressBar = mLodingView.findViewById(R.id.custom_loading_imageView);
                animationDrawable = (AnimationDrawable) progressBar.getBackground();
                animationDrawable.start();
            }
        }
    }

    // 1. 是否显示dialog进度条，即显示转圈圈加载
    // 2. 加载框是否宽度铺满、高度自适应并加上顶部间距
    // 3. 是否显示错误页面
    // 4. 是否显示无网络页面
    // 5. 错误页面
    // 6. 错误页面标题
    public MyCallBack (Context mContext, RelativeLayout mLayout, boolean isShowDialog, boolean isShowPadding, boolean isShowUnusual, boolean isShowNet, View mUnusualView, String dataTitle) {
        this.mContext = mContext;
        this.mLayout = mLayout;
        this.isShowDialog = isShowDialog;
        this.mUnusualView = mUnusualView;
        this.isShowUnusual = isShowUnusual;
        this.isShowNet = isShowNet;
        this.dataTitle = dataTitle;
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
        mUnusualIv = mUnusualView.findViewById(R.id.content_empty_iv);
        reload = mUnusualView.findViewById(R.id.reload);
        if (!MyHttpUtils.isConnectingToInternet(mContext)) {
            if (isShowNet) {
                this.mUnusualView.setVisibility(View.VISIBLE);
                mUnusualIv.setImageResource(R.drawable.img_connect_fail);
                mUnusualTv.setText("请检查网络连接");
                this.mUnusualView.setClickable(true);
                reload.setVisibility(View.VISIBLE);
                contentUnusual = true;
            }
            netDisConnected = true;
        } else {
            if (isShowDialog) {
                mLodingView = View.inflate(this.mContext, R.layout.progress_dialog_type1, null);
                // With isShowPadding the loading view spans the width, wraps its height and sits
                // 80 dp below the top; without it no layout params are set before addView.
                if (isShowPadding) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mLodingView.setLayoutParams(lp);
                    mLodingView.setPadding(0, DensityUtil.dip2px(mContext, 80), 0, 0);
                }
                mLayout.addView(mLodingView);
                progressBar = mLodingView.findViewById(R.id.custom_loading_imageView);
                animationDrawable = (AnimationDrawable) progressBar.getBackground();
                animationDrawable.start();
            }
        }
    }

    // 1. 是否显示dialog进度条，即显示转圈圈加载
    // 2. 加载框是否宽度铺满、高度自适应并加上顶部间距
    public MyCallBack (Context mContext, RelativeLayout mLayout, boolean isShowDialog, boolean isShowPadding) {
        this.mContext = mContext;
        this.mLayout = mLayout;
        this.isShowDialog = isShowDialog;
        if (isShowDialog) {
            mLodingView = View.inflate(this.mContext, R.layout.progress_dialog_type1, null);
            if (isShowPadding) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mLodingView.setLayoutParams(lp);
                mLodingView.setPadding(0, DensityUtil.dip2px(mContext, 80), 0, 0);
            }
            mLayout.addView(mLodingView);
            progressBar = mLodingView.findViewById(R.id.custom_loading_imageView);
            animationDrawable = (AnimationDrawable) progressBar.getBackground();
            animationDrawable.start();
        }
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        // Hides any status view left over from an earlier state when the request starts; skipped
        // when no status view was given.
        if (isShowUnusual) {
            mUnusualView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onSuccess(String result) {
        // The literal response "0" counts as empty data: with dataTitle "课程" the text becomes
        // "暂无课程内容", and the reload button is hidden for this state.
        if (isShowUnusual && result.equals("0") && !netDisConnected) {
            mUnusualView.setVisibility(View.VISIBLE);
            mUnusualIv.setImageResource(R.drawable.img_content_empty);
            mUnusualTv.setText("暂无" + dataTitle + "内容");
            mUnusualView.setClickable(true);
            reload.setVisibility(View.GONE);
            contentUnusual = true;
        } else {
            contentUnusual = false;
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Set on every error even when nothing is shown, so callers can still tell that the
        // request failed.
        contentUnusual = true;
        if (isShowUnusual && !netDisConnected) {
            mUnusualView.setVisibility(View.VISIBLE);
            mUnusualIv.setImageResource(R.drawable.img_content_fail);
            mUnusualTv.setText("数据加载失败");
            mUnusualView.setClickable(true);
            reload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        // Only the loading view is removed here; the status view keeps whatever state it had.
        if (mLodingView != null) {
            animationDrawable.stop();
            mLayout.removeView(mLodingView);
        }
    }

    @Override
    public void onFinished() {
        if (mLodingView != null) {
            animationDrawable.stop();
            mLayout.removeView(mLodingView);
        }
        //判断是否需要显示网络不可用页面
        if (isShowUnusual && !MyHttpUtils.isConnectingToInternet(mContext)) {
            // Because connectivity is checked again after the request ends, a network drop
            // replaces any empty or failure page set earlier in the request; netDisConnected is
            // set even when isShowNet keeps the page hidden.
            if (isShowNet) {
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualIv.setImageResource(R.drawable.img_connect_fail);
                mUnusualTv.setText("请检查网络连接");
                mUnusualView.setClickable(true);
                reload.setVisibility(View.VISIBLE);
                contentUnusual = true;
            }
            netDisConnected = true;
        }
    }

    /**
     * Performs the same removal as the start of onFinished, so the caller can take the spinner
     * down before the request completes.
     */
    public void removeProgressBar() {
        if (mLodingView != null) {
            animationDrawable.stop();
            mLayout.removeView(mLodingView);
        }
    }
}
