// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the chart's description label (this chart draws none).
package com.github.mikephil.charting.components;

public class Description {

    private boolean mEnabled = true;

    /**
     * The flag is stored but never read; see PieChart.getDescription.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
