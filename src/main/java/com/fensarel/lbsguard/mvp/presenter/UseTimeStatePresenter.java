/*
 * Loads one device's app usage for a month and shapes it for a chart. getMonthUse posts the
 * friend's user id and a month key, then parses an app list and a per-day list from the returned
 * JSON. It replaces either missing list with an empty one and hands the view a day-by-day list
 * from buildMonthChartData together with the app list, using what 0. buildMonthChartData returns
 * one entry for every day of the month, taking server values where present and 0 elsewhere.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.UseTimeStateRepository;
import com.fensarel.lbsguard.mvp.model.entity.ApplicationManagerBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.UseTimeChartBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UseTimeStatePresenter extends BasePresenter<UseTimeStateRepository> {

    /**
     * Set from the app component in the constructor and cleared in onDestroy.
     */
    private RxErrorHandler errorHandler;

    public UseTimeStatePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(UseTimeStateRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }




    public void getMonthUse(Message message, FriendBean friendBean, int year, int month) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", friendBean.getFriendUserId());
        // The month is zero-padded to two digits after the year digits, so month 3 is written as
        // 03 and a four-digit year gives a six-digit key.
        params.put("month", year + String.format("%02d", month));
        NetClient.post("https://api.service.example/app/getMonthUse", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                    JSONObject json = JSON.parseObject(bean.getData());
                    // Either list may be absent from the JSON. The null checks below turn that
                    // into an empty list, so the chart still gets one entry per day.
                    List<ApplicationManagerBean> listAppUse = JSON.parseArray(json.getString("aveDataList"), ApplicationManagerBean.class);
                    List<UseTimeChartBean> listUseTime = JSON.parseArray(json.getString("list"), UseTimeChartBean.class);
                    if (listUseTime == null) {
                        listUseTime = new ArrayList<>();
                    }
                    if (listAppUse == null) {
                        listAppUse = new ArrayList<>();
                    }
                    message.what = 0;
                    // aveUse is divided by 1000 and cast to int, so 90500 becomes 90. A missing
                    // field reads as 0.
                    message.arg1 = (int) ((json.getLongValue("aveUse")) / 1000);
                    // objs[0] is the per-day chart list and objs[1] is the app list, and the
                    // receiver must read them in that order.
                    message.objs = new Object[]{buildMonthChartData(listUseTime, year, month), listAppUse};
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));
    }

    /***
     * @description 生成该月每一天的数据，接口未返回的日期用0填充
     */
    private List<UseTimeChartBean> buildMonthChartData(List<UseTimeChartBean> useTimeList,
                                                        final int currYear, final int currMonth) {
        //年份
        Calendar cal = Calendar.getInstance();
        // The Calendar starts at the current moment and only year, month and day are overwritten.
        // Setting the day to 1 before the roll keeps a current day such as 31 from spilling into
        // the next month. Rolling day 1 back by one then wraps to that month's last day, for
        // example 30 for month 4.
        cal.set(Calendar.YEAR, currYear);
        //月份，因为Calendar里的月是从0开始，所以要-1
        cal.set(Calendar.MONTH, currMonth - 1);
        //日，设为一号
        cal.set(Calendar.DATE, 1);
        //日在本月内回滚一天，得到该月最后一天
        cal.roll(Calendar.DATE, -1);
        //该月天数
        int maxDaysOfMonth = cal.get(Calendar.DAY_OF_MONTH);


        // Maps day number to used time. If a day appears twice in the server list, its last value
        // wins.
        Map<Integer, Long> map = new HashMap<>();
        for (int i = 0; i < useTimeList.size(); i++) {
            map.put(useTimeList.get(i).getDay(), useTimeList.get(i).getUsedTime());
        }

        List<UseTimeChartBean> chartBeans = new ArrayList<>();
        for (int i = 1; i <= maxDaysOfMonth; i++) {
            // Days absent from the map get 0. For a 30-day month with data only on day 5, the list
            // has 30 entries, all 0 except day 5.
            chartBeans.add(new UseTimeChartBean(i, map.get(i) == null ? 0L : map.get(i)));
        }

        return chartBeans;
    }
}
