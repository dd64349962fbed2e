// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the slices of a pie with their colours and value style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE
    }

    private final List<PieEntry> mEntries;
    private final String mLabel;
    private int[] mColors = {0xff8ceaff};
    private float mSliceSpace;
    private float mSelectionShift = 18f;
    private boolean mDrawValues = true;
    private PercentFormatter mValueFormatter;
    private float mValueTextSize = 17f;
    private int mValueTextColor = Color.BLACK;

    public PieDataSet(List<PieEntry> entries, String label) {
        mEntries = entries == null ? new ArrayList<PieEntry>() : entries;
        mLabel = label;
    }

    public void setSliceSpace(float sliceSpace) {
        mSliceSpace = Math.max(0f, Math.min(sliceSpace, 20f));
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public void setDrawValues(boolean drawValues) {
        mDrawValues = drawValues;
    }

    public void setColors(int... colors) {
        mColors = colors.clone();
    }

    /**
     * The value-line settings are ignored: values are always drawn inside the slices, so these
     * lengths have no effect, as in MPAndroidChart when values sit inside.
     */
    public void setValueLinePart1OffsetPercentage(float percentage) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setYValuePosition(ValuePosition position) {
    }

    public void setValueFormatter(PercentFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * Package-private here, so only PieData can set the value text style; MPAndroidChart's data
     * set makes these setters public.
     */
    void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public List<PieEntry> getEntries() {
        return mEntries;
    }

    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public PercentFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
