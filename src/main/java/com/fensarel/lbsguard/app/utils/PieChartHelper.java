/*
 * Wraps an MPAndroidChart PieChart. The constructor applies a base style with no hole, no touch
 * and a top-right vertical legend. setData then turns the chart into a ring with an 80 radius hole
 * and attaches the slices and colours. setCenterText fills the hole with a two-line styled label
 * and calls invalidate, which is the only redraw in this class. Call setData before expecting a
 * visible ring, because setupChart leaves the hole off.
 */
package com.fensarel.lbsguard.app.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChartHelper {
    /**
     * Public, so callers can reach the chart directly after construction.
     */
    public PieChart chart;

    /**
     * Styling runs at construction, so the chart is configured before any data arrives.
     */
    public PieChartHelper(final PieChart pieChart) {
        this.chart = pieChart;
        setupChart();
    }

    private void setupChart() {
        chart.setTouchEnabled(false);
        //设置是否显示中心圆
        chart.setDrawHoleEnabled(false);

        //中心留空半径
        chart.setHoleRadius(30f);
        //额外半径
        chart.setTransparentCircleRadius(30f);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(125);

        //设置中心是否展示文本
        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // disable rotation of the chart by touch
        chart.setRotationEnabled(false);
        // Percent mode makes slice values fractions of the total, which pairs with the
        // PercentFormatter set in setData.
        chart.setUsePercentValues(true);

        // hide the description
        chart.getDescription().setEnabled(false);
        // 是否绘制饼图上的标签
        chart.setDrawEntryLabels(false);

        chart.setEntryLabelColor(Color.RED);// 饼图上添加文本描述的字体颜色

        chart.setEntryLabelTextSize(14f);// 饼图上添加文本描述的字体大小

        chart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);// 字体样式

        chart.setBackgroundColor(Color.TRANSPARENT);
        // enable drag rotation deceleration
        chart.setDragDecelerationFrictionCoef(0.75f);

        // The legend sits vertically at the top right, with grey 12-size text.
        Legend legend = chart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setXEntrySpace(3f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(3f);
        legend.setXOffset(10f);
        legend.setTextColor(Color.parseColor("#a1a1a1"));
        legend.setTextSize(12f);
    }

    /**
     * Colours go to slices in entry order. When there are fewer colours than entries,
     * MPAndroidChart reuses them from the start (index modulo list size).
     */
    public void setData(final List<PieEntry> entries, List<Integer> colors) {
        // 饼图中心空心开启
        chart.setDrawHoleEnabled(true);
        // 设置中心圆半径
        chart.setHoleRadius(80f);
        chart.setClickable(true);
        // The right offset of 65 widens the right margin, the side where the legend is aligned.
        chart.setExtraOffsets(0.0f, 5.0f, 65f, 5.0f);
        // 对应显示的数据和图例名称
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        // Slice values are not drawn, so the value text and line settings below only take effect
        // if this is turned on.
        dataSet.setDrawValues(false);
        dataSet.setValueTextSize(14f);
        dataSet.setValueTextColor(Color.RED);
        dataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setUsingSliceColorAsValueLineColor(false);
        dataSet.setSliceSpace(1.0f);
        // A zero shift keeps a highlighted slice from moving outward.
        dataSet.setSelectionShift(0f);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());

        chart.setData(data);
    }

    /**
     * 创建饼图中心的文本
     */
    private SpannableString buildCenterText(String centerText) {
        // The prefix is five characters plus a newline. Span 0–5 covers only the label, and span
        // 5–end covers the newline and centerText. For centerText "2h" the length is 8: characters
        // 0–5 are grey at 0.8 size, and 5–8 are black at 0.9.
        SpannableString sContent = new SpannableString("共使用时间\n" + centerText);
        sContent.setSpan(new RelativeSizeSpan(0.8f), 0, 5, 0);
        sContent.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, 0);

        sContent.setSpan(new StyleSpan(Typeface.NORMAL), 5, sContent.length(), 0);
        sContent.setSpan(new ForegroundColorSpan(Color.BLACK), 5, sContent.length(), 0);
        sContent.setSpan(new RelativeSizeSpan(0.9f), 5, sContent.length(), 0);
        return sContent;
    }


    public void setCenterText(String centerText) {
        // invalidate makes the chart redraw with the new text.
        chart.setCenterText(buildCenterText(centerText));
        chart.invalidate();
    }

}
