/*
 * Fetches one device's terminal info and its settings over two JSON endpoints, and hands the
 * parsed beans to the view through the caller's Message. loadTerminalInfo lets the caller pick the
 * what code through state, so one view handler can tell several of these requests apart.
 * loadSetInfo always answers with what 3. Errors only show a toast and deliver nothing.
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
import com.fensarel.lbsguard.mvp.model.LocationShareRepository;
import com.fensarel.lbsguard.mvp.model.entity.ChildConfigBean;
import com.fensarel.lbsguard.mvp.model.entity.UserTerminalBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class LocationSharePresenter extends BasePresenter<LocationShareRepository> {

    private RxErrorHandler errorHandler;

    public LocationSharePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(LocationShareRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * state is not sent to the server; it is used only as the reply's what code.
     */
    public void loadTerminalInfo(Message message, String userDeviceId, int state) {
        Map<String, String> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        NetClient.post("https://api.example/falcon/getTerminalInfo", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                // The same fixed notice is shown for every error code; msg is ignored.
                String errorMsg = "当前暂无位置信息";
                ToastHelper.showLong(errorMsg);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // A null bean or empty data delivers nothing, so the caller's state code never
                // arrives in that case.
                if (bean == null || TextUtils.isEmpty(bean.getData())) return;
                UserTerminalBean terminalBean = JSON.parseObject(bean.getData(), UserTerminalBean.class);
                // For example state 5 makes the reply arrive with what 5; a state of 3 could not
                // be told apart from loadSetInfo's reply.
                message.what = state;
                message.obj = terminalBean;
                message.handleMessageToTarget();
            }
        }));
    }

    public void loadSetInfo(Message message, String userDeviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        NetClient.post("https://api.example/setting/getSetInfo", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean == null || TextUtils.isEmpty(bean.getData())) return;
                ChildConfigBean configBean = JSON.parseObject(bean.getData(), ChildConfigBean.class);
                // This is the same request that LocationSettingPresenter.loadSetInfo makes, but
                // the reply comes under what 3 instead of 1.
                message.what = 3;
                message.obj = configBean;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Unlike loadTerminalInfo, this error path shows the server's text when there is
                // one.
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务异常" : msg);
            }
        }));
    }

}
