/*
 * Reads and updates the time limit for one app on a device. loadAppConfig posts a
 * userDeviceApplicationId and delivers the server's limitTime in obj with what 1. modifyConfig
 * posts a device id, a limit and a list of ids, and signals what 0 once the server accepts them. A
 * failed update is shown as a toast. A failed or empty load delivers nothing, so the view keeps
 * what it already shows.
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
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SettingAppManagePresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public SettingAppManagePresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = component.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void modifyConfig(final Message msg, String[] ids, int limitTime, String deviceId) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("deviceId", deviceId);
        map.put("limitTime", limitTime);
        // fastjson writes the String array as a JSON array. For example, the array a, b becomes
        // ["a","b"] under idList.
        map.put("idList", ids);
        NetClient.postJson("https://api.guard.example/app/modifyConfig", JSON.toJSONString(map),
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                        // Falls back to the repository's generic error text when the server gives
                        // no message.
                        ToastHelper.showLong(TextUtils.isEmpty(message) ? model.getErrorMessage() : message);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Code 0 carries no data, and the reply body is not checked, so any
                        // success callback counts as done.
                        msg.what = 0;
                        msg.handleMessageToTargetUnrecycle();
                    }
                }));
    }

    public void loadAppConfig(final Message msg, String userDeviceApplicationId) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("userDeviceApplicationId", userDeviceApplicationId);
        NetClient.postJson("https://api.guard.example/app/config", JSON.toJSONString(map),
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                            return;
                        }
                        msg.what = 1;
                        // getIntValue gives 0 when limitTime is missing, so a reply without the
                        // field reads as a limit of 0. The value is boxed to an Integer in obj.
                        msg.obj = JSON.parseObject(baseBean.getData()).getIntValue("limitTime");
                        msg.handleMessageToTargetUnrecycle();
                    }
                }));
    }
}
