/*
 * Meant to be registered on the decor view's ViewTreeObserver. On each layout pass, onGlobalLayout
 * compares the visible display frame with the decor view height. It tells the listener only when
 * the open or closed state flips.
 */
package com.ixrorio.xuedao.identify.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a window's decor view and reports when the soft keyboard opens or closes. The keyboard
 * counts as open while the visible part of the window is more than a quarter shorter than the
 * decor view.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mDecorView;
    private OnKeyboardChangedListener mListener;
    private boolean isKeyboardShow;

    public GlobalLayoutListener(View decorView, OnKeyboardChangedListener listener) {
        this.mDecorView = decorView;
        this.mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mDecorView.getWindowVisibleDisplayFrame(rect);
        int decorViewHeight = mDecorView.getHeight();
        // Before the first layout the height is zero and there is nothing to compare.
        if (decorViewHeight == 0) {
            return;
        }
        int windowHeight = rect.bottom - rect.top;
        int decorViewDelta = decorViewHeight - rect.bottom;
        // With a 2000 px decor view and a visible bottom at 1200, the delta is 800, over 2000 / 4
        // = 500, so the keyboard counts as open.
        boolean isShow = decorViewDelta > decorViewHeight / 4;
        // Only a change of state is reported, not every layout pass.
        if (isShow != isKeyboardShow) {
            isKeyboardShow = isShow;
            if (mListener != null) {
                // keyboardHeight is the delta while open and 0 once closed; windowHeight is the
                // visible frame's height.
                mListener.onChange(isShow, isShow ? decorViewDelta : 0, windowHeight, decorViewDelta);
            }
        }
    }

    public interface OnKeyboardChangedListener {
        void onChange(boolean isShow, int keyboardHeight, int windowHeight, int decorViewDelta);
    }
}
