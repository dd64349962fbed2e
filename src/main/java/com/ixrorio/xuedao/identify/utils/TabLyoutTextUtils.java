/*
 * Replaces a TabLayout tab's default title view with a centred TextView that carries the tab's
 * current text, a size in sp and a colour.
 */
package com.ixrorio.xuedao.identify.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public class TabLyoutTextUtils {

    /**
     * Shows the tab's title in a custom TextView of the given size in sp and color.
     */
    public static void customTabText(Context context, TabLayout.Tab tab, int textSize, int textColor) {
        TextView textView = new TextView(context);
        // The title is read once here, so the TextView keeps this text until this method runs
        // again.
        textView.setText(tab.getText());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        tab.setCustomView(textView);
    }
}
