/*
 * A vertical LinearLayout that puts a zero-height header with a progress spinner above its
 * children, and grows it as the user pulls down while the content is at its top.
 * onInterceptTouchEvent decides when a downward drag belongs to this layout, and onTouchEvent
 * turns the drag into header height. On release, either startRefresh or animateHeaderTo(0) runs.
 * During a refresh, mIsRefreshing blocks all touch handling until the delayed collapse clears it.
 * The header height lives in the header's LayoutParams and is read and written only through
 * getHeaderHeight and setHeaderHeight.
 */
package com.ixrorio.xuedao.identify.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 下拉刷新布局：内容已在顶部时向下拉，拉过一定距离松手就回调OnRefreshListener.onRefresh()
 */
public class PullToRefreshView extends LinearLayout {
    /** 拉动距离与头部高度之比（阻尼） */
    private static final float DRAG_RATE = 0.5f;
    /** 刷新动画显示的时长 */
    private static final long REFRESH_SHOW_TIME = 800;

    private OnRefreshListener mOnRefreshListener;
    private FrameLayout mHeaderView;
    private ProgressBar mProgressBar;
    /**
     * The height a pull must reach to refresh, and where the header rests while refreshing: 60dp,
     * e.g. 180px at density 3.
     */
    private int mRefreshHeight;
    private int mTouchSlop;
    private float mDownY;
    private boolean mIsBeingDragged;
    private boolean mIsRefreshing;
    private ValueAnimator mHeaderAnimator;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);

        mHeaderView = new FrameLayout(context);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(INVISIBLE);
        // The spinner is two thirds of the refresh height, e.g. 120px for a 180px header.
        int size = mRefreshHeight * 2 / 3;
        mHeaderView.addView(mProgressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // Added at index 0 with height 0, so it is hidden and stays ahead of any children added
        // later.
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, no touches are taken, so they go to the content.
        if (mIsRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Takes over only for a downward move past the touch slop when no child can scroll
                // further up. Upward moves, or content that can still scroll, are left to the
                // child.
                if (dy > mTouchSlop && !canContentScrollUp()) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, so later moves arrive in
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Claims the gesture when no child took the DOWN, so that moves keep coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger distance from the down point becomes header height. Pulling
                // 400px gives a 200px header, which is enough to refresh when the refresh height
                // is 180px.
                float offset = (event.getY() - mDownY) * DRAG_RATE;
                if (!mIsBeingDragged && event.getY() - mDownY > mTouchSlop && !canContentScrollUp()) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    // Offsets from a finger above the down point clamp to 0.
                    setHeaderHeight((int) Math.max(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Only a real release at or past the refresh height starts a refresh. A cancel
                    // or a short pull collapses the header.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && getHeaderHeight() >= mRefreshHeight) {
                        startRefresh();
                    } else {
                        animateHeaderTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 松手后刷新：头部停在刷新高度，回调监听，显示一会儿后收起 */
    private void startRefresh() {
        mIsRefreshing = true;
        animateHeaderTo(mRefreshHeight);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
        // The header collapses 800 ms later however long the listener's work takes, and touches
        // are handled again from then on.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsRefreshing = false;
                animateHeaderTo(0);
            }
        }, REFRESH_SHOW_TIME);
    }

    private void animateHeaderTo(int height) {
        // Cancelling the running animation first stops two animators writing the height at once.
        // The new one starts from the current height, so a collapse taken over mid-way continues
        // smoothly.
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        mHeaderAnimator = ValueAnimator.ofInt(getHeaderHeight(), height);
        mHeaderAnimator.setDuration(200);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((int) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        params.height = height;
        mHeaderView.setLayoutParams(params);
        // 头部收起时隐藏进度圈，停止它的动画
        mProgressBar.setVisibility(height > 0 ? VISIBLE : INVISIBLE);
    }

    /** 内容是否还能向上滚动（没到顶部时不拦截下拉） */
    private boolean canContentScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The header and gone children are skipped; a single child that can still scroll up is
            // enough to block the pull.
            if (child == mHeaderView || child.getVisibility() == GONE) {
                continue;
            }
            if (canScrollUp(child)) {
                return true;
            }
        }
        return false;
    }

    private boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        // These scrolling containers already answered canScrollVertically above, so their children
        // are not searched.
        if (view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof AbsListView || view instanceof RecyclerView) {
            return false;
        }
        // Other groups are searched for any visible descendant that can scroll up, e.g. a
        // ScrollView inside a FrameLayout.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
