/*
 * Shows one friend's screen use for a chosen month: a bar chart of hours per day, the average with
 * a health rating, and the apps used. initData reads the FriendBean, sets up the views, fills year
 * and month with the current month and asks the presenter for that month. The presenter's reply
 * comes back to handleMessage as what 0. Picking another month in YearMonthPickDialog stores it
 * and requests again, and the action bar's right icon opens the settings screen for the same
 * friend.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.mvp.model.entity.ApplicationManagerBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.UseTimeChartBean;
import com.fensarel.lbsguard.mvp.presenter.UseTimeStatePresenter;
import com.fensarel.lbsguard.mvp.ui.View.YearMonthPickDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.ApplicationManagerAdapter;
import com.jakewharton.rxbinding4.view.RxView;
import com.mengmu.parents.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

public class UseTimeStateActivity extends BaseActivity<UseTimeStatePresenter> implements IView {
    private FriendBean friendBean;
    /**
     * Month on display, with month 1-based (January is 1); both stay 0 until initDefaultDate fills
     * them.
     */
    private int year, month;
    /**
     * Created in initRecyclerView; each what-0 reply replaces its list.
     */
    private ApplicationManagerAdapter useAppAdapter;

    /**
     * The friend travels under the key FRIEND_BEAN, which initData reads back with
     * getSerializableExtra.
     */
    public static void start(Activity activity, FriendBean friendBean) {
        Intent intent = new Intent(activity, UseTimeStateActivity.class);
        intent.putExtra("FRIEND_BEAN", friendBean);
        activity.startActivity(intent);
    }

    @BindView(R.id.action_bar)
    ActionBarCommon action_bar;
    @BindView(R.id.bar_chart)
    BarChart bar_chart;
    @BindView(R.id.chose_date_view)
    View chose_date_view;
    @BindView(R.id.date_text)
    TextView date_text;
    @BindView(R.id.average_use_time)
    TextView average_use_time;
    @BindView(R.id.health_state)
    TextView health_state;
    @BindView(R.id.use_app_rv)
    RecyclerView use_app_rv;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_use_time_state;
    }

    @Override
    public UseTimeStatePresenter createPresenter() {
        return new UseTimeStatePresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // Only what 0 is handled; any other code is just logged.
        switch (message.what) {
            case 0:
                // objs[0] holds the daily rows and arg1 the average in seconds; dividing by 3600
                // gives hours, e.g. arg1 5400 becomes 1.5.
                showChart((List<UseTimeChartBean>) message.objs[0],
                        (double) message.arg1 / (60 * 60));
                List<ApplicationManagerBean> applicationManagerBeans = (List<ApplicationManagerBean>) message.objs[1];
                // A null app list leaves the adapter showing what it had before.
                if (applicationManagerBeans != null) {
                    List<ApplicationManagerBean> show = new ArrayList<>();
                    for (ApplicationManagerBean bean : applicationManagerBeans) {
                        // Keeps apps with about 0.01 hours of use or more: the value is divided by
                        // 1000 and 3600, so 30,000 ms gives about 0.0083 and is dropped, while
                        // 60,000 ms gives about 0.017 and is kept.
                        if (bean.getUseTime() / 1000f / 3600 >= 0.01) {
                            show.add(bean);
                        }
                    }
                    useAppAdapter.setNewInstance(show);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        // The label is built from Calendar directly, not from the year and month fields, which are
        // still 0 at this point.
        showCurrentDate();
        initChart();
        bindListeners();
        // The adapter must exist before the request below, because its reply calls setNewInstance
        // on it.
        initRecyclerView();
        // Must run before getMonthUse so the request carries the current year and a 1-based month
        // instead of zeros.
        initDefaultDate();
        presenter.getMonthUse(Message.obtain(this), friendBean, year, month);
    }

    private void initChart() {
        bar_chart.setMaxVisibleValueCount(60); // 最大数量
        bar_chart.setPinchZoom(false); // 不支持双指缩放
        bar_chart.setDrawBarShadow(false); // 是否显示阴影
        bar_chart.setDrawGridBackground(false); // 不绘制网格背景
        bar_chart.setDescription(null); // 描述
        // With touch off, the chart cannot be tapped, dragged or zoomed.
        bar_chart.setTouchEnabled(false);
        //XAxis x轴设置
        XAxis xl = bar_chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM); //底部
        xl.setDrawGridLines(false);
        //leftAxis y轴设置
        YAxis leftAxis = bar_chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // Bars grow upward over 1500 ms when the chart is next drawn.
        bar_chart.animateY(1500);
        //legend 图例设置
        Legend l = bar_chart.getLegend();
        l.setEnabled(false);
    }

    private void showChart(List<UseTimeChartBean> useTimeChartBeans, double averageUseTime) {
        ArrayList<BarEntry> chartData = new ArrayList<>();
        for (int i = 0; i < useTimeChartBeans.size(); i++) {
            // Each row becomes one bar: x is the day and y the used time turned from milliseconds
            // into hours, e.g. 7,200,000 gives a bar of height 2.0.
            BarEntry chartItem = new BarEntry(useTimeChartBeans.get(i).getDay(),
                    useTimeChartBeans.get(i).getUsedTime() / 1000f / (60 * 60));
            chartData.add(chartItem);
        }
        BarDataSet set;
        // The label Data Set never shows, because initChart hides the legend.
        set = new BarDataSet(chartData, "Data Set");
        set.setColors(new int[]{Color.parseColor("#26ACFA")});
        set.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData barData = new BarData(dataSets);
        bar_chart.setData(barData);
        // Pads the x range by half a bar on each side so the first and last bars are not cut off.
        bar_chart.setFitBars(true);
        bar_chart.invalidate();
        //平均数据
        average_use_time.setText(Html.fromHtml(getString(R.string.average_use_time_text, String.format("%.2f", averageUseTime))));
        // Bands are: up to 1.5 hours, above 1.5 up to 3, and above 3; e.g. 1.5 takes the first,
        // 3.0 the second and 3.01 the third. Each band passes a color code and a rating label into
        // the health_state string, which is shown as HTML.
        if (averageUseTime <= 1.5) {
            health_state.setText(Html.fromHtml(getString(R.string.health_state,
                    "#1CAD75"
                    , "优"
            )));
        } else if (averageUseTime <= 3 && averageUseTime > 1.5) {
            health_state.setText(Html.fromHtml(getString(R.string.health_state,
                    "#FF7B00"
                    , "良"
            )));
        } else {
            health_state.setText(Html.fromHtml(getString(R.string.health_state,
                    "#ED3131"
                    , "差"
            )));
        }
    }


    private void showCurrentDate() {
        // Calendar.MONTH counts from 0, hence the +1: March gives 2 + 1 = 3.
        date_text.setText(Calendar.getInstance().get(Calendar.YEAR) + "年" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
    }

    private void bindListeners() {
        // throttleFirst lets only the first tap in each 1-second window through, so a quick double
        // tap opens one picker.
        RxView.clicks(chose_date_view).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onChoseDateClick);
        action_bar.setOnRightIconClickListener(this::onSettingClick);
    }

    private void onChoseDateClick(Unit event) throws Throwable {
        showDatePicker();
    }

    private void onSettingClick(View view) {
        UseTimeStateSettingActivity.start(this, friendBean);
    }

    private void showDatePicker() {
        // The dialog opens on the stored year and month, and its listener hands the chosen pair to
        // updateDate.
        YearMonthPickDialog yearMonthPickDialog = new YearMonthPickDialog(this, year, month);
        yearMonthPickDialog.setListener((year, month) -> updateDate(year, month));
        yearMonthPickDialog.show();
    }

    /**
     * The month is treated as 1-based like the month field, since it is printed as is. Both fields
     * are stored before the request so the picker reopens on the chosen month.
     */
    private void updateDate(int year, int month) {
        this.year = year;
        this.month = month;
        date_text.setText(year + "年" + month + "月");
        presenter.getMonthUse(Message.obtain(this), friendBean, this.year, this.month);
    }

    //设置默认时间为现在
    private void initDefaultDate() {
        // Fields still at 0 take today's values; a non-zero value is kept.
        if (year == 0) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        if (month == 0) {
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }
    }

    private void initRecyclerView() {
        // Rows use use_time_state_item; the list stays empty until the first reply.
        useAppAdapter = new ApplicationManagerAdapter(R.layout.use_time_state_item);
        use_app_rv.setAdapter(useAppAdapter);
        use_app_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Because it is sticky, a remote-login message posted before this screen registered is still
     * delivered. It runs on the main thread and ignores every other what value.
     */
    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, message);
        }
    }
}
