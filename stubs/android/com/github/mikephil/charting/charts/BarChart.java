// Stand-in for MPAndroidChart's BarChart (not served here): draws one bar per entry over an x axis and a left value axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;
import java.util.Locale;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    /**
     * Only a left value axis exists here, while MPAndroidChart's BarChart also has a right axis,
     * reached through getAxisRight, which this stub lacks.
     */
    private final YAxis axisLeft = new YAxis();
    private boolean pinchZoom = false;
    private boolean drawBarShadow = false;
    private boolean drawGridBackground = false;
    private boolean fitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gestures are not implemented here, so this only records the wish. */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    /** Widens the x range by half a bar on each side so the outer bars are not cut. */
    public void setFitBars(boolean enabled) { fitBars = enabled; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IBarDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) { xMin = 0; xMax = 1; }
        float half = fitBars ? mData.getBarWidth() / 2f : 0f;
        float left = xMin - half, right = xMax + half;
        if (right - left <= 0) { left -= 0.5f; right += 0.5f; }
        float step = niceStep((yMax - yMin) / 5f);
        yMax = (float) Math.ceil(yMax / step) * step;
        yMin = (float) Math.floor(yMin / step) * step;
        if (yMax <= yMin) yMax = yMin + step;

        paint.setTextSize(dp(axisLeft.getTextSize()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        if (axisLeft.isEnabled()) {
            content.left += paint.measureText(format(yMax)) + dp(axisLeft.getXOffset()) + dp(4);
        }
        if (xAxis.isEnabled()) {
            float xLabelSpace = textHeight + dp(xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) content.bottom -= xLabelSpace;
            else content.top += xLabelSpace;
        }
        content.top += textHeight / 2f;
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        float scaleX = content.width() / (right - left);
        float scaleY = content.height() / (yMax - yMin);

        paint.setStrokeWidth(dp(1) / 2f);
        for (float v = yMin; v <= yMax + step / 2f; v += step) {
            float y = content.bottom - (v - yMin) * scaleY;
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                paint.setTextSize(dp(axisLeft.getTextSize()));
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(v), content.left - dp(axisLeft.getXOffset()), y - (fm.ascent + fm.descent) / 2f, paint);
            }
        }
        int labelStep = Math.max(1, (int) Math.ceil((xMax - xMin + 1) / 8f));
        for (float x = (float) Math.ceil(xMin); x <= xMax; x += labelStep) {
            float px = content.left + (x - left) * scaleX;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            if (xAxis.isEnabled()) {
                paint.setColor(xAxis.getTextColor());
                paint.setTextSize(dp(xAxis.getTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                        ? content.bottom + dp(xAxis.getYOffset()) - fm.ascent
                        : content.top - dp(xAxis.getYOffset()) - textHeight / 2f;
                canvas.drawText(format(x), px, y, paint);
            }
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(content.left, content.bottom - (0 - yMin) * scaleY, content.right, content.bottom - (0 - yMin) * scaleY, paint);

        paint.setStyle(Paint.Style.FILL);
        float barHalf = mData.getBarWidth() / 2f;
        float zeroY = content.bottom - (0 - yMin) * scaleY;
        ValueFormatter formatter = mData.getValueFormatter();
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float l = content.left + (e.getX() - barHalf - left) * scaleX;
                float r = content.left + (e.getX() + barHalf - left) * scaleX;
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, content.top, r, content.bottom, paint);
                }
                float top = zeroY - e.getY() * phaseY * scaleY;
                paint.setColor(set.getColor(i));
                canvas.drawRect(l, Math.min(top, zeroY), r, Math.max(top, zeroY), paint);
                if (set.isDrawValuesEnabled() && set.getEntryCount() < maxVisibleValueCount) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    paint.setTypeface(set.getValueTypeface());
                    paint.setTextAlign(Paint.Align.CENTER);
                    String text = formatter != null ? formatter.getFormattedValue(e.getY()) : format(e.getY());
                    canvas.drawText(text, (l + r) / 2f, Math.min(top, zeroY) - dp(2), paint);
                    paint.setTypeface(null);
                }
            }
        }
    }

    private static float niceStep(float rough) {
        if (rough <= 0) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double residual = rough / magnitude;
        double nice = residual <= 1 ? 1 : residual <= 2 ? 2 : residual <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }

    private static String format(float v) {
        return v == Math.rint(v) ? String.valueOf((int) v) : String.format(Locale.US, "%.1f", v);
    }
}
