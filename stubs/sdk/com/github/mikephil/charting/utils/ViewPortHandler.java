// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the chart's drawing area handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }
}
