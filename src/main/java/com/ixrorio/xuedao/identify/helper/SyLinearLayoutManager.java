/*
 * Lets a caller stop a RecyclerView from scrolling while keeping the normal linear layout.
 * Scrolling is on by default, and setScrollEnabled(false) makes both canScroll methods report
 * false.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose scrolling can be switched off, for lists that sit inside a scroll
 * view and show all their items at once.
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public SyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Still defers to the orientation, so enabling never allows scrolling along the other
        // axis.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
