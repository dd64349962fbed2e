/*
 * Wraps a caller-supplied view in a focusable popup window of the given size that accepts outside
 * touches and draws a fully transparent background.
 */
package com.ixrorio.xuedao.identify.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopup extends PopupWindow {

    public CustomPopup(Activity context, View view, int width, int height) {
        setContentView(view);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
