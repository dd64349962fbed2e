// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): one value of a chart.
package com.github.mikephil.charting.data;

/**
 * Only a y value is kept; MPAndroidChart's Entry also carries an x value.
 */
public class Entry {

    private final float mY;

    public Entry(float y) {
        mY = y;
    }

    public float getY() {
        return mY;
    }
}
