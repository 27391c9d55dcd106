// Stand-in for MPAndroidChart's Description (not served here): a label the chart draws in its bottom right corner while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * The text is fixed here, while MPAndroidChart lets setText change it.
     */
    private final String text = "Description Label";

    public Description() {
        mTextSize = 8f;
    }

    public String getText() { return text; }
}
