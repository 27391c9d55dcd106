// Stand-in for MPAndroidChart's AxisBase (not served here): an axis whose labels and grid lines the bar chart draws.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;

    protected AxisBase() {
        mTextColor = Color.DKGRAY;
    }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
}
