/*
 * Shows a chosen layout in the slot the target view holds in its parent, and puts the target back
 * on restoreView. The first showLayout call records the parent, the child index and the target's
 * layout params. Every later swap replaces the child at that same index and reuses those params.
 * inflate builds layouts with the target's context, or with the newest live page from
 * ActivityCollector when there is no target.
 */
package com.ixrorio.libcommon.widget.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrorio.libcommon.utils.ActivityCollector;

/**
 * 用加载、空数据、错误等布局替换目标View，restoreView 时换回目标View。
 * 目标View为 null 时只生成布局，不替换任何View。
 */
public class VaryViewHelper implements IVaryViewHelper {
    private View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        super();
        this.view = view;
    }

    /**
     * Returns true once the slot is known. While the target has no ViewGroup parent it returns
     * false, and no swap happens.
     */
    private boolean init() {
        if (parentView != null) {
            return true;
        }
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        params = view.getLayoutParams();
        parentView = (ViewGroup) view.getParent();
        int count = parentView.getChildCount();
        // Linear search for the target's position. Later swaps use this index as long as the
        // parent's children are not reordered.
        for (int index = 0; index < count; index++) {
            if (view == parentView.getChildAt(index)) {
                viewIndex = index;
                break;
            }
        }
        currentView = view;
        return true;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public Context getContext() {
        if (view != null) {
            return view.getContext();
        }
        return ActivityCollector.getTopActivity();
    }

    @Override
    public void restoreView() {
        if (view != null) {
            showLayout(view);
        }
    }

    @Override
    public void showLayout(View view) {
        if (!init()) {
            return;
        }
        this.currentView = view;
        // Already in place: nothing to swap.
        if (parentView.getChildAt(viewIndex) != view) {
            // A view that already has a parent must be detached first, because ViewGroup.addView
            // rejects a child that has a parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            parentView.removeViewAt(viewIndex);
            parentView.addView(view, viewIndex, params);
        }
    }

    @Override
    public View inflate(int layoutId) {
        // With a null root the inflated layout gets no layout params here; it receives the
        // target's recorded params when it is shown.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }
}
