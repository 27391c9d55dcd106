/*
 * Loads and saves one device's location settings over two JSON endpoints, and reports to the view
 * through the caller's Message. loadSetInfo parses the settings into a ChildConfigBean in obj
 * under what 1. saveConfig posts one key and value per call and answers with what 0. Errors only
 * toast the server's text or a fixed fallback and deliver nothing to the view.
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
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.LocationSettingRepository;
import com.fensarel.lbsguard.mvp.model.entity.ChildConfigBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class LocationSettingPresenter extends BasePresenter<LocationSettingRepository> {

    private RxErrorHandler errorHandler;

    public LocationSettingPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(LocationSettingRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Each call changes a single setting named by key with an integer value, e.g. key "someKey",
     * value 1 and deviceId "9" give {"deviceId":"9","someKey":1}.
     */
    public void saveConfig(Message message, String key, int value, String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        // If key is "deviceId", this put replaces the id set above, because a HashMap keeps one
        // value per key.
        params.put(key, value);
        NetClient.post("https://api.example/setting/setConfig", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean bean) {
                message.what = 0;
                message.handleMessageToTarget();
            }

            // A failed save is told, and the shown settings stay as last loaded.
            @Override
            public void onError(int errorCode, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务异常" : msg);
            }
        }));
    }

    public void loadSetInfo(Message message, String userDeviceId) {
        Map<String, String> params = new HashMap<>();
        // The load sends the id as userDeviceId, while saveConfig sends deviceId; the two bodies
        // name the field differently.
        params.put("userDeviceId", userDeviceId);
        NetClient.post("https://api.example/setting/getSetInfo", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Null or empty data ends the call with no message and no toast.
                if (bean == null || TextUtils.isEmpty(bean.getData())) return;
                ChildConfigBean configBean = JSON.parseObject(bean.getData(), ChildConfigBean.class);
                message.what = 1;
                message.obj = configBean;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // As in saveConfig, a failed load only toasts, so no what 1 reaches the view.
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务异常" : msg);
            }
        }));
    }

}
