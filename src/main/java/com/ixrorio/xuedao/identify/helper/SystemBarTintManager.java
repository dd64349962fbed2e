/*
 * At construction, adds a hidden full-width view of the system status bar's height to the top of
 * the activity's decor view, but only when the window already has the translucent status flag. The
 * two setters then show or hide that view and recolour it. If the flag was absent at construction,
 * mStatusBarAvailable stays false and both setters do nothing, so the flag must be set on the
 * window before this object is created.
 */
package com.ixrorio.xuedao.identify.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a window whose status bar was made translucent, by laying a view of
 * the status bar's height at the top of the decor view. Without the translucent flag the window
 * draws no content under the status bar and nothing is added.
 */
public class SystemBarTintManager {

    /**
     * Fixed at construction; changing the window flags later has no effect here.
     */
    private boolean mStatusBarAvailable;
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        WindowManager.LayoutParams winParams = win.getAttributes();
        mStatusBarAvailable = (winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (mStatusBarAvailable) {
            mStatusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            // Starts hidden and appears only after setStatusBarTintEnabled(true).
            mStatusBarTintView.setVisibility(View.GONE);
            decorViewGroup.addView(mStatusBarTintView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setBackgroundColor(color);
        }
    }

    private static int getStatusBarHeight(Resources res) {
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource id gives 0, and the tint view then has zero height.
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }
}
