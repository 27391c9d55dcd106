// Stand-in for MPAndroidChart's BarData (not served here): the bar series of a bar chart and the bar width in x units.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    /**
     * The width is fixed here, while MPAndroidChart changes it with setBarWidth.
     */
    private final float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() { return barWidth; }
}
