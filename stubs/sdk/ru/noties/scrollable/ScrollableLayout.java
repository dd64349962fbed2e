// Stand-in for Scrollable (ru.noties.scrollable, not served here): stacks a header over content and scrolls the header away before the content scrolls.
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Children are stacked from the top; the last one is as tall as the layout. Until setMaxScrollY is
 * called the layout scrolls by the height of the children above the last one.
 */
public class ScrollableLayout extends ViewGroup {

    private final List<OnScrollChangedListener> mListeners = new ArrayList<>();
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private CanScrollVerticallyDelegate mCanScrollVerticallyDelegate;
    private VelocityTracker mVelocityTracker;
    private int mMaxScrollY;
    private boolean mMaxScrollYSet;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the layout's XML attributes, unlike Scrollable, which can take its max scroll
     * from them; here only setMaxScrollY or the stacked children's heights set the limit.
     */
    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        mCanScrollVerticallyDelegate = delegate;
    }

    public void setMaxScrollY(int maxScrollY) {
        mMaxScrollY = Math.max(0, maxScrollY);
        mMaxScrollYSet = true;
        if (getScrollY() > mMaxScrollY) {
            // Clamped later: this is often called from a scroll listener.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, getScrollY());
                }
            });
        }
    }

    public int getMaxScrollY() {
        return mMaxScrollY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == count - 1) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == count - 1 && !mMaxScrollYSet) {
                mMaxScrollY = top;
            }
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, mMaxScrollY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onScrollChanged(t, oldt, mMaxScrollY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mDownY - ev.getY();
                if (!mDragging && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)
                        && canScrollSelf(dy > 0 ? 1 : -1)) {
                    mDragging = true;
                    mLastY = ev.getY();
                    obtainVelocityTracker().addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        obtainVelocityTracker().addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - event.getY();
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollTo(0, getScrollY() + (int) dy);
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        mScroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, mMaxScrollY);
                        postInvalidateOnAnimation();
                    }
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /**
     * Finger up (1) scrolls the header away while it shows; finger down (-1) brings it back once
     * the content is at its top.
     */
    private boolean canScrollSelf(int direction) {
        if (direction > 0) {
            return getScrollY() < mMaxScrollY;
        }
        return getScrollY() > 0
                && (mCanScrollVerticallyDelegate == null || !mCanScrollVerticallyDelegate.canScrollVertically(-1));
    }

    private VelocityTracker obtainVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        return mVelocityTracker;
    }

    private void endDrag() {
        mDragging = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
