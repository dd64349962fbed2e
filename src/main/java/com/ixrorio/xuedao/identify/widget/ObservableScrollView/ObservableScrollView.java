/*
 * A ScrollView that reports scroll changes, plus the start and end of touches, to one
 * ObservableScrollViewCallbacks. A DOWN seen in onInterceptTouchEvent marks the start of a drag,
 * and onScrollChanged reports each position and records the direction. UP or CANCEL in
 * onTouchEvent reports that direction and resets it to STOP. Nothing is tracked while no callbacks
 * are set.
 */
package com.ixrorio.xuedao.identify.widget.ObservableScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 把滚动位置和手势通知给ObservableScrollViewCallbacks的ScrollView
 */
public class ObservableScrollView extends ScrollView {
    private ObservableScrollViewCallbacks mCallbacks;
    private int mPrevScrollY;
    private boolean mFirstScroll;
    private boolean mDragging;
    private ScrollState mScrollState = ScrollState.STOP;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
            // The firstScroll flag is true only for the first position reported after a DOWN.
            if (mFirstScroll) {
                mFirstScroll = false;
            }
            // Equal positions keep the previous direction.
            if (mPrevScrollY < t) {
                mScrollState = ScrollState.UP;
            } else if (t < mPrevScrollY) {
                mScrollState = ScrollState.DOWN;
            }
            mPrevScrollY = t;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mCallbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Handled in the intercept step because every DOWN passes through it, even when a
            // child goes on to take the touch.
            mFirstScroll = mDragging = true;
            mCallbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                    // Resetting to STOP means the next gesture reports a direction only if it
                    // actually scrolls.
                    mScrollState = ScrollState.STOP;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
