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
import com.fensarel.lbsguard.mvp.model.entity.ChildConfigBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppInstallRemindPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AppInstallRemindPresenter(a_2 appComponent) {
        super(appComponent.a().a(GlobalRepository.class));
        errorHandler = appComponent.b();
    }

    @Override
    public void b() {
        super.b();
        errorHandler = null;
    }


    /**
     * 新应用安装提醒
     * @param key 操作的字段
     */
    public void setAppRemind(Message message,String key,int v,String deviceId){
        Map<String,Object> map = new HashMap<>();
        map.put("deviceId",deviceId);
        // key names the config field that v writes, and deviceId is sent next to it. If key is
        // "deviceId", v replaces the id, because the last put wins in a HashMap.
        map.put(key,v);
        NetClient.post("https://apimengmu.putaotec.com/setting/setConfig", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                // Success writes 0 with nothing in f.
                message.a = 0;
                message.d();
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));
    }


    /**
     * 设置信息获取
     */
    public void loadSetInfo( Message message,String userDeviceId){
        Map<String, Object> map = new HashMap<>();
        // The key here is userDeviceId, while setAppRemind sends deviceId.
        map.put("userDeviceId", userDeviceId);
        NetClient.post("https://apimengmu.putaotec.com/setting/getSetInfo", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result!=null&&!TextUtils.isEmpty(result.getData())) {
                    // The parsed ChildConfigBean goes out with 1, against 0 from setAppRemind.
                    ChildConfigBean bean = e.a(result.getData(),ChildConfigBean.class);
                    message.a = 1;
                    message.f = bean;
                    message.d();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));
    }
}
