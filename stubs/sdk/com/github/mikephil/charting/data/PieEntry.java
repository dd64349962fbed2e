// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): one slice of a pie: its value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String mLabel;

    public PieEntry(float value, String label) {
        super(value);
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
