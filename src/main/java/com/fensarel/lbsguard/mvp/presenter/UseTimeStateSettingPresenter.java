/*
 * Reads and writes a device's settings on the server and reports back through the caller's
 * Message. setConfig posts the device id together with one key named by the caller and its integer
 * value, and signals what 0 on success. getSetInfo posts a user device id and, when data comes
 * back, parses it into a ChildConfigBean that is sent with what 1. Both error handlers are empty,
 * so on failure the target receives no message.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.UseTimeStateSettingRepository;
import com.fensarel.lbsguard.mvp.model.entity.ChildConfigBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UseTimeStateSettingPresenter extends BasePresenter<UseTimeStateSettingRepository> {

    /**
     * Taken from the app component in the constructor and cleared in onDestroy.
     */
    private RxErrorHandler errorHandler;

    public UseTimeStateSettingPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(UseTimeStateSettingRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void setConfig(Message message, String key, int value, String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        // The caller chooses the key, so any single setting field can be written with this call. A
        // key equal to deviceId would replace the device id in the map.
        params.put(key, value);
        NetClient.post("https://api.service.example/setting/setConfig", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Only success reaches the target, and the response body is not read.
                message.what = 0;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));
    }

    public void getSetInfo(Message message, String userDeviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        NetClient.post("https://api.service.example/setting/getSetInfo", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean bean) {
                // A null response or empty data skips the message entirely.
                if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                    ChildConfigBean configBean = JSON.parseObject(bean.getData(), ChildConfigBean.class);
                    message.what = 1;
                    message.obj = configBean;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));
    }
}
