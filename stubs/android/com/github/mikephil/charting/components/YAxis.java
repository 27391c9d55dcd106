// Stand-in for MPAndroidChart's YAxis (not served here): the left value axis of the bar chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
