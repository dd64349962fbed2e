/*
 * Registers itself on the content view's global layout events at construction. On each layout it
 * measures the visible window frame, and a change in its height is reported as the keyboard
 * showing or hiding, with the difference as the keyboard height. Call destroy() to remove the
 * registration.
 */
package com.ixrorio.xuedao.identify.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：根据页面可见区域高度的变化判断
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mContentView;
    private int mOriginHeight;
    private int mPreHeight;
    private KeyBoardListener mKeyBoardListener;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int currentHeight = rect.height();
        // A zero height, seen before the window is measured, and an unchanged height both return
        // early, so the callback fires only on real changes.
        if (currentHeight == 0 || currentHeight == mPreHeight) {
            return;
        }
        mPreHeight = currentHeight;
        // The first height seen, or any larger one, is taken as the height without a keyboard.
        if (currentHeight > mOriginHeight) {
            mOriginHeight = currentHeight;
        }
        // Example: an origin of 1920 and a current height of 1100 give 820 and isShow true;
        // returning to 1920 gives 0 and isShow false.
        int keyboardHeight = mOriginHeight - currentHeight;
        if (mKeyBoardListener != null) {
            mKeyBoardListener.onKeyboardChange(keyboardHeight > 0, keyboardHeight);
        }
    }

    public void destroy() {
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
