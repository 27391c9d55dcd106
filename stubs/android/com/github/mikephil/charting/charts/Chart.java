// Stand-in for MPAndroidChart's Chart base class (not served here): keeps the data, legend and description and draws them on a Canvas.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final float[] extraOffsets = new float[4];
    private boolean touchEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    protected int maxVisibleValueCount = 100;
    /** 0..1, grows during animateY. */
    protected float phaseY = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Gestures are not implemented here, so this only records the wish; clicks still reach the View. */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public Description getDescription() { return description; }
    public void setDescription(Description desc) { description = desc; }
    public Legend getLegend() { return legend; }

    /** Extra space in dp kept free around the chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /** Value texts are drawn only while a data set has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    /** Grows the drawn values from 0 to full height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float dp(float v) { return v * density; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = new RectF(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]), getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        if (mData == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawLegend(canvas, content);
        drawData(canvas, content);
        drawDescription(canvas);
    }

    /** Draws the data inside {@code content}. */
    protected abstract void drawData(Canvas canvas, RectF content);

    /** Legend labels and colours, one per legend entry. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    private void drawLegend(Canvas canvas, RectF content) {
        if (!legend.isEnabled()) return;
        List<String> labels = new java.util.ArrayList<>();
        List<Integer> colors = new java.util.ArrayList<>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) return;
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float form = dp(8), formToText = dp(5);
        float xSpace = dp(legend.getXEntrySpace()), ySpace = dp(legend.getYEntrySpace());
        float xOff = dp(legend.getXOffset()), yOff = dp(legend.getYOffset());
        boolean right = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float[] widths = new float[labels.size()];
        float maxWidth = 0, rowWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            widths[i] = form + formToText + paint.measureText(labels.get(i) == null ? "" : labels.get(i));
            maxWidth = Math.max(maxWidth, widths[i]);
            rowWidth += widths[i] + (i > 0 ? xSpace : 0);
        }
        if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            float height = labels.size() * lineHeight + (labels.size() - 1) * ySpace;
            float x = right ? getWidth() - getPaddingRight() - xOff - maxWidth : getPaddingLeft() + xOff;
            float y = top ? getPaddingTop() + yOff : getHeight() - getPaddingBottom() - yOff - height;
            for (int i = 0; i < labels.size(); i++) {
                drawLegendEntry(canvas, x, y + i * (lineHeight + ySpace), lineHeight, form, formToText, labels.get(i), colors.get(i), fm);
            }
            if (right) content.right = Math.min(content.right, x - xOff);
            else content.left = Math.max(content.left, x + maxWidth + xOff);
        } else {
            float available = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * xOff;
            int rows = 1;
            float used = 0;
            for (int i = 0; i < labels.size(); i++) {
                // Entries always wrap onto new rows when a row is full, while MPAndroidChart wraps
                // only with word wrap enabled, which is off by default.
                if (used > 0 && used + xSpace + widths[i] > available) { rows++; used = 0; }
                used += (used > 0 ? xSpace : 0) + widths[i];
            }
            float height = rows * lineHeight + (rows - 1) * ySpace;
            float y = top ? getPaddingTop() + yOff : getHeight() - getPaddingBottom() - yOff - height;
            float startX = right ? getWidth() - getPaddingRight() - xOff - Math.min(rowWidth, available) : getPaddingLeft() + xOff;
            float x = startX;
            for (int i = 0; i < labels.size(); i++) {
                if (x > startX && x + widths[i] > startX + available) { x = startX; y += lineHeight + ySpace; }
                drawLegendEntry(canvas, x, y, lineHeight, form, formToText, labels.get(i), colors.get(i), fm);
                x += widths[i] + xSpace;
            }
            if (top) content.top = Math.max(content.top, getPaddingTop() + yOff + height + yOff);
            else content.bottom = Math.min(content.bottom, getHeight() - getPaddingBottom() - yOff - height - yOff);
        }
    }

    private void drawLegendEntry(Canvas canvas, float x, float y, float lineHeight, float form, float formToText,
                                 String label, int color, Paint.FontMetrics fm) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        float formTop = y + (lineHeight - form) / 2f;
        canvas.drawRect(x, formTop, x + form, formTop + form, paint);
        paint.setColor(legend.getTextColor());
        canvas.drawText(label == null ? "" : label, x + form + formToText, y - fm.ascent, paint);
    }

    private void drawDescription(Canvas canvas) {
        if (description == null || !description.isEnabled() || description.getText().isEmpty()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(description.getTextColor());
        paint.setTextSize(dp(description.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(extraOffsets[2]) - dp(description.getXOffset()),
                getHeight() - getPaddingBottom() - dp(extraOffsets[3]) - dp(description.getYOffset()), paint);
    }
}
