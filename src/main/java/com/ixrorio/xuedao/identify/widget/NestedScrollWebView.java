/*
 * Lets a WebView share vertical drags with a nested-scrolling parent. Each move is first offered
 * to the parent through dispatchNestedPreScroll, and what is left goes to the WebView's own
 * scrolling. The part the WebView could not scroll is then passed back through
 * dispatchNestedScroll. All dispatch methods delegate to a NestedScrollingChildHelper. mLastY and
 * mNestedOffsetY carry state between the events of one gesture and are reset on ACTION_DOWN.
 */
package com.ixrorio.xuedao.identify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * 可以放在NestedScrollView/CoordinatorLayout中的WebView，纵向滑动先交给父布局嵌套滚动
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    private NestedScrollingChildHelper mChildHelper;
    private int mLastY;
    /**
     * Out arrays reused by the helper calls; index 1 holds the vertical value.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    /**
     * Total distance this view has moved in its window during the current gesture because the
     * parent scrolled. It is added to the copied events so the WebView sees coordinates as if the
     * view had stayed put.
     */
    private int mNestedOffsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Works on a copy so that shifting its location leaves the caller's event unchanged; the
        // copy is recycled at the end.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0;
        }
        // mLastY is tracked in raw, unshifted coordinates.
        int eventY = (int) ev.getY();
        event.offsetLocation(0, mNestedOffsetY);
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. For example, a last y of 500 and a current y
                // of 480 give deltaY 20, a request to scroll the content 20px further down the
                // page.
                int deltaY = mLastY - eventY;
                // 先让父布局消费
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    deltaY -= mScrollConsumed[1];
                    // If the parent moved this view by mScrollOffset[1], the raw y moved with it.
                    // The reference is corrected so that shift is not counted as finger movement.
                    mLastY = eventY - mScrollOffset[1];
                    event.offsetLocation(0, -mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                } else {
                    mLastY = eventY;
                }
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(event);
                // 自己滚不动的部分再交给父布局
                int consumedY = getScrollY() - oldScrollY;
                if (dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, mScrollOffset)) {
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                    mLastY -= mScrollOffset[1];
                }
                break;
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(event);
                mLastY = eventY;
                // Opens the nested-scroll session that the later pre-scroll and scroll dispatches
                // need.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            default:
                result = super.onTouchEvent(event);
                // Any other action, such as UP or CANCEL, ends the session.
                stopNestedScroll();
                break;
        }
        event.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Calls made before the constructor has created the helper go to the View implementation.
        if (mChildHelper == null) {
            super.setNestedScrollingEnabled(enabled);
            return;
        }
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper != null && mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
