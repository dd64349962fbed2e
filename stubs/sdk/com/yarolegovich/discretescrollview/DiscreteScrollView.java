// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview, not served here): a RecyclerView that settles with one item in the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

/**
 * Has no getCurrentItem or item-changed listeners, which the library offers.
 */
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager mLayoutManager;
    private ScaleTransformer mItemTransformer;
    private int mItemTransitionTimeMillis = 150;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain LinearLayoutManager, so a fling can pass several items before the snap on idle,
        // and the edge items can't be centred. The library's own layout manager moves one item per
        // swipe and centres every item.
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public void setOrientation(DSVOrientation orientation) {
        mLayoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void setItemTransitionTimeMillis(int millis) {
        mItemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        mItemTransformer = transformer;
        applyItemTransform();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransform();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransform();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View closest = findClosestToCenter();
            if (closest != null) {
                int offset = horizontal() ? childCenter(closest) - getWidth() / 2 : childCenter(closest) - getHeight() / 2;
                boolean canMove = horizontal() ? canScrollHorizontally(offset) : canScrollVertically(offset);
                if (offset != 0 && canMove) {
                    smoothScrollBy(horizontal() ? offset : 0, horizontal() ? 0 : offset, null, mItemTransitionTimeMillis);
                }
            }
        }
    }

    private void applyItemTransform() {
        if (mItemTransformer == null) {
            return;
        }
        int center = horizontal() ? getWidth() / 2 : getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = horizontal() ? child.getWidth() : child.getHeight();
            float position = size == 0 ? 0 : (childCenter(child) - center) / (float) size;
            mItemTransformer.transformItem(child, position);
        }
    }

    private View findClosestToCenter() {
        int center = horizontal() ? getWidth() / 2 : getHeight() / 2;
        View closest = null;
        int distance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int d = Math.abs(childCenter(child) - center);
            if (d < distance) {
                distance = d;
                closest = child;
            }
        }
        return closest;
    }

    private int childCenter(View child) {
        return horizontal() ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
    }

    private boolean horizontal() {
        return mLayoutManager.getOrientation() == RecyclerView.HORIZONTAL;
    }
}
