package com.fensarel.lbsguard.app.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.github.mikephil.charting.c.e;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.d.d_2;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.p;
import com.github.mikephil.charting.data.q;

import java.util.List;

public class PieChartHelper {
    public PieChart chart;

    /**
     * Styling is applied at once. Slices and centre text come later through setData and
     * setCenterText.
     */
    public PieChartHelper(final PieChart pieChart) {
        this.chart = pieChart;
        setupChart();
    }

    private void setupChart() {
        // Touch is off, so the chart takes no gestures, whatever the rotation and drag settings
        // below say.
        chart.setTouchEnabled(false);
        //设置是否显示中心圆
        chart.setDrawHoleEnabled(false);

        //中心留空半径
        chart.setHoleRadius(30f);
        //额外半径
        chart.setTransparentCircleRadius(30f);

        chart.setTransparentCircleColor(Color.WHITE);
        // Alpha runs 0 to 255, so 125 is about half opacity.
        chart.setTransparentCircleAlpha(125);

        //设置中心是否展示文本
        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // disable rotation of the chart by touch
        chart.setRotationEnabled(false);
        // Slices are labelled as percentages of the total, so entries need not add up to 100.
        chart.setUsePercentValues(true);

        // hide the description
        chart.getDescription().b(false);
        // 是否绘制饼图上的标签
        chart.setDrawEntryLabels(false);

        chart.setEntryLabelColor(Color.RED);// 饼图上添加文本描述的字体颜色

        chart.setEntryLabelTextSize(14f);// 饼图上添加文本描述的字体大小

        chart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);// 字体样式

        chart.setBackgroundColor(Color.TRANSPARENT);
        // enable drag rotation deceleration
        chart.setDragDecelerationFrictionCoef(0.75f);

        e legend = chart.getLegend();
        legend.a(e.d_2.VERTICAL);
        legend.a(e.e_2.TOP);
        legend.a(e.c_2.RIGHT);
        legend.a(3f);
        legend.b(10f);
        legend.d(3f);
        legend.c(10f);
        legend.b(Color.parseColor("#a1a1a1"));
        legend.e(12f);
    }

    public void setData(final List<PieEntry> entries, List<Integer> colors) {
        // 饼图中心空心开启
        chart.setDrawHoleEnabled(true);
        // 设置中心圆半径
        chart.setHoleRadius(80f);
        chart.setClickable(true);
        chart.b(0.0f, 5.0f, 65f, 5.0f);
        // 对应显示的数据和图例名称
        q dataSet = new q(entries, "");
        dataSet.a(colors);
        dataSet.a(false);
        dataSet.a(14f);
        dataSet.c(Color.RED);
        dataSet.a(Typeface.DEFAULT_BOLD);
        dataSet.f(0.4f);
        dataSet.g(0.4f);
        dataSet.e(80f);
        dataSet.f(Color.parseColor("#a1a1a1"));
        dataSet.a(q.a_2.OUTSIDE_SLICE);

        dataSet.b(false);
        dataSet.c(1.0f);
        dataSet.d(0f);

        p data = new p(dataSet);
        data.a(new d_2());

        chart.setData(data);
    }

    /**
     * 创建饼图中心的文本
     */
    private SpannableString buildCenterText(String centerText) {
        // The prefix 共使用时间 is five characters. Spans over 0..5 style only that label, and spans
        // over 5..length cover the newline plus centerText.
        SpannableString sContent = new SpannableString("共使用时间\n" + centerText);
        sContent.setSpan(new RelativeSizeSpan(0.8f), 0, 5, 0);
        sContent.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, 0);

        sContent.setSpan(new StyleSpan(Typeface.NORMAL), 5, sContent.length(), 0);
        sContent.setSpan(new ForegroundColorSpan(Color.BLACK), 5, sContent.length(), 0);
        sContent.setSpan(new RelativeSizeSpan(0.9f), 5, sContent.length(), 0);
        return sContent;
    }


    public void setCenterText(String centerText) {
        // invalidate makes the new text show without waiting for another redraw.
        chart.setCenterText(buildCenterText(centerText));
        chart.invalidate();
    }

}
