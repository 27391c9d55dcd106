// Stand-in for ShawnLin013's NumberPicker (not served here): shows the value between its neighbours; a tap above steps down, a tap below steps up.
package com.shawnlin.numberpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The range comes from the layout attributes {@code app:np_min} / {@code app:np_max} (defaults 1 and 100,
 * as in the library) and the start value from {@code app:np_value}. Values wrap around at the ends.
 */
public class NumberPicker extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private int minValue = 1;
    private int maxValue = 100;
    private int value;
    private OnValueChangeListener listener;
    private final TextView previousView;
    private final TextView valueView;
    private final TextView nextView;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int start = Integer.MIN_VALUE;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("np_min".equals(name)) minValue = attrs.getAttributeIntValue(i, minValue);
                else if ("np_max".equals(name)) maxValue = attrs.getAttributeIntValue(i, maxValue);
                else if ("np_value".equals(name)) start = attrs.getAttributeIntValue(i, start);
            }
        }
        if (maxValue < minValue) maxValue = minValue;
        value = start == Integer.MIN_VALUE ? minValue : clamp(start);
        previousView = addRow(context, 14, Color.GRAY, Typeface.NORMAL);
        valueView = addRow(context, 20, Color.BLACK, Typeface.BOLD);
        nextView = addRow(context, 14, Color.GRAY, Typeface.NORMAL);
        // Values change only by taps on the neighbour rows; the library's picker also scrolls and
        // flings.
        previousView.setOnClickListener(v -> changeValue(wrap(value - 1)));
        nextView.setOnClickListener(v -> changeValue(wrap(value + 1)));
        showValue();
    }

    private TextView addRow(Context context, int sizeSp, int color, int style) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setTypeface(null, style);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /** Sets the value, kept inside the range, without calling the listener (as the library does). */
    public void setValue(int value) {
        this.value = clamp(value);
        showValue();
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangedListener) {
        listener = onValueChangedListener;
    }

    private void changeValue(int newValue) {
        int old = value;
        if (old == newValue) return;
        value = newValue;
        showValue();
        if (listener != null) listener.onValueChange(this, old, newValue);
    }

    private void showValue() {
        valueView.setText(String.valueOf(value));
        previousView.setText(String.valueOf(wrap(value - 1)));
        nextView.setText(String.valueOf(wrap(value + 1)));
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private int wrap(int v) {
        int size = maxValue - minValue + 1;
        return minValue + Math.floorMod(v - minValue, size);
    }
}
