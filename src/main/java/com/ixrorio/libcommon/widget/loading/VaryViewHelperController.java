/*
 * Switches a target area between loading, empty, data-error and network-error layouts. Each show
 * method gets a layout from the IVaryViewHelper's inflate, fills its text, image and reload
 * button, applies the optional bottom padding, then passes it to showLayout. restore hands control
 * back to the helper's restoreView. The empty and both error states share content_empty_layout and
 * differ only in text, image and whether the reload button is visible.
 */
package com.ixrorio.libcommon.widget.loading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.libcommon.R;
import com.ixrorio.libcommon.utils.DensityUtil;
import com.ixrorio.libcommon.utils.TextUtil;
import com.ixrorio.libcommon.widget.DYLoadingView;

/**
 * loading状态切换管理类
 */
public class VaryViewHelperController {

    /**
     * All display work is delegated here; the controller keeps no record of which state is
     * showing.
     */
    private IVaryViewHelper helper;

    /**
     * Bottom padding in dp for every shown layout; zero, which the helper-only constructor leaves,
     * means layouts keep their own padding.
     */
    private int bottomPadding;

    /**
     * Wraps the target view in a VaryViewHelper, then stores the padding, because the delegated
     * constructor leaves it at zero.
     */
    public VaryViewHelperController(View targetView, int bottomPadding) {
        this(new VaryViewHelper(targetView));
        this.bottomPadding = bottomPadding;
    }

    public VaryViewHelperController(IVaryViewHelper helper) {
        super();
        this.helper = helper;
    }

    /**
     * 显示网络错误
     */
    public void showNetworkError(View.OnClickListener listener) {
        // Network error uses fixed text and the connection-fail image with the reload button
        // visible; a null listener leaves the button visible but without a click handler set here.
        View layout = helper.inflate(R.layout.content_empty_layout);
        TextView contentText = layout.findViewById(R.id.content_empty_tv);
        contentText.setText("请检查网络链接");
        ImageView empty = layout.findViewById(R.id.content_empty_iv);
        empty.setImageResource(R.drawable.img_connect_fail);
        TextView reloadView = layout.findViewById(R.id.reload);
        reloadView.setVisibility(View.VISIBLE);
        if (listener != null) {
            reloadView.setOnClickListener(listener);
        }
        setBottomPadding(layout);
        helper.showLayout(layout);
    }

    /**
     * Same layout as the network error but with the content-fail image and the caller's message.
     */
    public void showError(String msg, View.OnClickListener listener) {
        View layout = helper.inflate(R.layout.content_empty_layout);
        TextView contentText = layout.findViewById(R.id.content_empty_tv);
        // When TextUtil.isEmpty rejects msg, a fixed failure text is shown instead.
        if (!TextUtil.isEmpty(msg)) {
            contentText.setText(msg);
        } else {
            contentText.setText("数据加载失败");
        }
        ImageView empty = layout.findViewById(R.id.content_empty_iv);
        empty.setImageResource(R.drawable.img_content_fail);
        TextView reloadView = layout.findViewById(R.id.reload);
        reloadView.setVisibility(View.VISIBLE);
        if (listener != null) {
            reloadView.setOnClickListener(listener);
        }
        setBottomPadding(layout);
        helper.showLayout(layout);
    }

    /**
     * 显示空布局并且更改布局提示内容
     */
    public void showEmpty(String msg) {
        View layout = helper.inflate(R.layout.content_empty_layout);
        TextView contentText = layout.findViewById(R.id.content_empty_tv);
        if (!TextUtil.isEmpty(msg)) {
            // Messages over six characters are shown as given; shorter ones are treated as a
            // subject and wrapped, so "课程" (2 characters) becomes "暂无课程内容", while a 7-character
            // message is left unwrapped.
            if (msg.length() > 6) {
                contentText.setText(msg);
            } else {
                contentText.setText("暂无" + msg + "内容");
            }
        } else {
            contentText.setText("暂无内容");
        }
        ImageView empty = layout.findViewById(R.id.content_empty_iv);
        empty.setImageResource(R.drawable.img_content_empty);
        TextView reloadView = layout.findViewById(R.id.reload);
        // The empty state offers no reload, so the button is hidden; GONE also removes the space
        // it would take.
        reloadView.setVisibility(View.GONE);
        setBottomPadding(layout);
        helper.showLayout(layout);
    }

    /**
     * 显示加载
     */
    public void showLoading(String message) {
        View layout = helper.inflate(R.layout.loading_custom);
        DYLoadingView loadingView = layout.findViewById(R.id.dy_loadingView);
        setBottomPadding(layout);
        loadingView.start();
        helper.showLayout(layout);
    }

    /**
     * 恢复成初始状态
     */
    public void restore() {
        helper.restoreView();
    }

    /**
     * With bottomPadding 0 the layout is untouched; otherwise all four paddings are replaced, with
     * left, top and right set to 0 and bottom set to DensityUtil.dip2px of the stored value for
     * the layout's context, e.g. 50 becomes dip2px(context, 50).
     */
    public void setBottomPadding(View layout) {
        if (bottomPadding != 0) {
            layout.setPadding(0, 0, 0, DensityUtil.dip2px(layout.getContext(), bottomPadding));
        }
    }
}
