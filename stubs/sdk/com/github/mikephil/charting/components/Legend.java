// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the legend under a chart, one colour box and label per entry.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendVerticalAlignment {
        BOTTOM
    }

    public enum LegendHorizontalAlignment {
        CENTER
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    private boolean mEnabled = true;
    private float mXEntrySpace = 6f;
    private float mFormSize = 8f;
    private float mTextSize = 10f;

    /**
     * The four placement setters ignore their arguments; PieChart always draws the legend as one
     * centred row at the bottom, outside the pie.
     */
    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
