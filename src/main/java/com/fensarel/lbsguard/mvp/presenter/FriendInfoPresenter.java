/*
 * Renames or removes a device linked to the account by posting JSON to two endpoints, and reports
 * each result to the view through the caller's Message. updateDevice answers with what 0 and
 * deleteDevice with what 1, so one view handler can tell the two apart. Errors only raise a toast
 * and deliver nothing. The constructor takes the repository and error handler from the
 * AppComponent, and onDestroy clears the handler after the base teardown.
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
import com.fensarel.lbsguard.mvp.model.FriendInfoRepository;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class FriendInfoPresenter extends BasePresenter<FriendInfoRepository> {

    private RxErrorHandler errorHandler;

    public FriendInfoPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(FriendInfoRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Both values go into one JSON object, e.g. userDeviceId "7" and name "Tom" give
     * {"userDeviceId":"7","name":"Tom"}; neither is checked here before sending.
     */
    public void updateDevice(Message message, String userDeviceId, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        params.put("name", name);
        NetClient.post("https://api.example/parent/updateDevice", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The view receives what 0 only after the server accepts the change, so it can
                // show the new name.
                message.what = 0;
                message.handleMessageToTarget();
            }

            // A refused or failed update is told with the server's reason.
            @Override
            public void onError(int errorCode, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务异常" : msg);
            }
        }));
    }

    /**
     * A failed delete is told as updateDevice's is, and the screen stays open.
     */
    public void deleteDevice(Message message, String userDeviceId) {
        Map<String, String> params = new HashMap<>();
        // Only the device id is sent; no other field identifies what to remove.
        params.put("userDeviceId", userDeviceId);
        NetClient.post("https://api.example/parent/deleteDevice", JSON.toJSONString(params), new ApiCallback(
                new ApiCallback.ResultHandler() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // what 1 marks a finished delete, distinct from updateDevice's 0 on the
                        // same kind of message.
                        message.what = 1;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务异常" : msg);
                    }
                }
        ));
    }

}
