/*
 * Looks up a device's applications, either by name search or by paging through the full list 30 at
 * a time. Both requests parse their replies into AllApplicationBean lists. Search replies come
 * back with what 1, and pages with what 2 and the reply's num in arg1. Failures only show a long
 * toast, falling back to "服务器异常", and an empty reply sends nothing to the caller.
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
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.AllApplicationBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppointSelectAppPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AppointSelectAppPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }


    /**
     * 根据应用名字找应用
     */
    public void searchApp(Message message, String userDeviceId, String applicationName) {
        Map<String, Object> map = new HashMap<>();
        // The search sends only applicationName and userDeviceId, so results are not paged.
        map.put("applicationName", applicationName);
        map.put("userDeviceId", userDeviceId);
        NetClient.post("https://apimengmu.putaotec.com/app/searchByName", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {

            @Override
            public void onSuccess(BaseBean result) {
                if (result!=null&&!TextUtils.isEmpty(result.getData())) {
                    // The data string is the array itself and parses straight into
                    // AllApplicationBean items.
                    List<AllApplicationBean> data = JSON.parseArray(result.getData(), AllApplicationBean.class);
                    message.what = 1;
                    message.obj = data;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed search leaves message.what unwritten and calls no
                // handleMessageToTarget().
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务器异常" : msg);
            }
        }));
    }

    /**
     * 获取一页应用列表
     */
    public void loadAppList(Message message, String userDeviceId, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("userDeviceId", userDeviceId);
        map.put("index", index);
        // Pages hold 30 apps here, three times the 10 that AppManagePresenter asks for on the same
        // endpoint, so index values from the two are not interchangeable.
        map.put("pageSize", 30);
        NetClient.post("https://apimengmu.putaotec.com/app/list", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    // Unlike the search, this reply is an object whose "list" field holds the
                    // items, so it is parsed twice.
                    JSONObject json = JSON.parseObject(result.getData());
                    message.what = 2;
                    // "num" goes into arg1 and the parsed "list" into obj, both taken from one parse of
                    // the data string.
                    message.arg1 = json.getIntValue("num");
                    // If "num" is missing, getIntValue writes 0 to arg1 while obj still gets the
                    // parsed list.
                    message.obj = JSON.parseArray(json.getString("list"), AllApplicationBean.class);
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务器异常" : msg);
            }
        }));
    }
}
