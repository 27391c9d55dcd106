// Stand-in for MPAndroidChart's PercentFormatter (not served here): writes a value as a percentage with one decimal.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter extends ValueFormatter {
    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        // No digit grouping, unlike the library.
        return String.format(Locale.US, "%.1f %%", value);
    }
}
