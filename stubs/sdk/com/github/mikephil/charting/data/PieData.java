// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the data of a pie chart, one data set; its value settings go to the set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {

    private final PieDataSet mDataSet;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    /**
     * Only a PercentFormatter is accepted here, where MPAndroidChart takes any value formatter.
     */
    public void setValueFormatter(PercentFormatter formatter) {
        mDataSet.setValueFormatter(formatter);
    }

    public void setValueTextSize(float size) {
        mDataSet.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        mDataSet.setValueTextColor(color);
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }
}
