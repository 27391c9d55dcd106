// Stand-in for MPAndroidChart's IBarDataSet (not served here): what the bar chart reads from a bar series.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    int getEntryCount();
    BarEntry getEntryForIndex(int index);
    int getColor(int index);
    String getLabel();
    boolean isDrawValuesEnabled();
    float getValueTextSize();
    int getValueTextColor();
    Typeface getValueTypeface();
}
