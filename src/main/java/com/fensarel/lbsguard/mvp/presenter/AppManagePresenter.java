package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.a.a.e;
import com.app.lib.a.a.a_2;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.AllApplicationBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppManagePresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AppManagePresenter(a_2 appComponent) {
        super(appComponent.a().a(GlobalRepository.class));
        errorHandler = appComponent.b();
    }

    @Override
    public void b() {
        super.b();
        errorHandler = null;
    }

    /**
     * 应用列表一页10条
     */
    public void loadAppList(Message message, String userDeviceId, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("userDeviceId", userDeviceId);
        map.put("index", index);
        // Page size is fixed at 10. AppointSelectAppPresenter.loadAppList posts to the same
        // endpoint with 30. index is sent unchanged.
        map.put("pageSize", 10);
        NetClient.post("https://apimengmu.putaotec.com/app/list", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result!=null&&!TextUtils.isEmpty(result.getData())) {
                    // One parse of the data string feeds both values: "num" goes into b and the
                    // parsed "list" array goes into f.
                    e json =  e.b(result.getData());
                    message.a = 2;
                    message.b = json.c("num");
                    message.f = e.b(json.e("list"),AllApplicationBean.class);
                    message.d();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));
    }

    /**
     * 根据应用名字找应用
     */
    public void searchAppByName(Message message, String userDeviceId,String applicationName) {
        Map<String, Object> map = new HashMap<>();
        // This shares its endpoint with AppointSelectAppPresenter.searchApp but writes 3 instead
        // of 1. The data string is parsed directly as an array, not as an object with a "list"
        // key.
        map.put("applicationName", applicationName);
        map.put("userDeviceId", userDeviceId);
        NetClient.post("https://apimengmu.putaotec.com/app/searchByName", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result!=null&&!TextUtils.isEmpty(result.getData())) {
                    List<AllApplicationBean> data = e.b(result.getData(), AllApplicationBean.class);
                    message.a = 3;
                    message.f = data;
                    message.d();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));
    }
}
