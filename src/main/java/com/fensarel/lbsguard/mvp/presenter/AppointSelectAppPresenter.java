package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.a.a.e;
import com.app.lib.a.a.a_2;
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

    public AppointSelectAppPresenter(a_2 appComponent) {
        super(appComponent.a().a(GlobalRepository.class));
        errorHandler = appComponent.b();
    }

    @Override
    public void b() {
        super.b();
        errorHandler = null;
    }


    /**
     * 根据应用名字找应用
     */
    public void searchApp(Message message, String userDeviceId, String applicationName) {
        // Same endpoint and body as AppManagePresenter.searchAppByName, but the reply is marked 1.
        Map<String, Object> map = new HashMap<>();
        map.put("applicationName", applicationName);
        map.put("userDeviceId", userDeviceId);
        NetClient.post("https://apimengmu.putaotec.com/app/searchByName", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {

            @Override
            public void onSuccess(BaseBean result) {
                if (result!=null&&!TextUtils.isEmpty(result.getData())) {
                    List<AllApplicationBean> data = e.b(result.getData(), AllApplicationBean.class);
                    message.a = 1;
                    message.f = data;
                    message.d();
                }
            }

            @Override
            public void onError(int code, String msg) {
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
        // Pages hold 30 items here, against 10 in AppManagePresenter.loadAppList on the same
        // endpoint.
        map.put("pageSize", 30);
        NetClient.post("https://apimengmu.putaotec.com/app/list", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    e json = e.b(result.getData());
                    message.a = 2;
                    // "num" goes into b and the parsed "list" into f, both taken from one parse of
                    // the data string.
                    message.b = json.c("num");
                    message.f = e.b(json.e("list"), AllApplicationBean.class);
                    message.d();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));
    }
}
