/*
 * Issues four energy and device requests, each reporting back through the Message passed in. Every
 * failure path only shows a long toast with the server text, or model.getErrorMessage() when that
 * text is empty. It never calls handleMessageToTarget(), so a caller waiting on a reply hears
 * nothing after an error. Successful replies that carry data are parsed with fastjson before they
 * reach obj.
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
import com.fensarel.lbsguard.mvp.model.entity.AccessToEnereyBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The four requests write distinct values to message.what: 1, 2, 1002 and 3.
 */
public class AccessToEnereyPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AccessToEnereyPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    /**
     * 获取能量达标页面
     */
    public void loadEnergyPage(Message message) {
        // Posts an empty body. Only a reply with non-empty data reaches message; an empty reply
        // calls no handleMessageToTarget().
        NetClient.post("https://apimengmu.putaotec.com/energy/getPageShow", "", new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    // The whole data string maps onto AccessToEnereyBean, and fields missing from
                    // the data are left at the bean's defaults.
                    AccessToEnereyBean bean = JSON.parseObject(result.getData(), AccessToEnereyBean.class);
                    message.what = 1;
                    message.obj = bean;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The toast is the only sign of failure here, and message.what is not written.
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
            }
        }));
    }

    /**
     * 获取我的设备列表
     */
    public void loadDeviceList(Message message) {
        // Both branches write 2 and call handleMessageToTarget(), so an empty reply still reaches the caller, with obj
        // null rather than an empty list.
        NetClient.post("https://apimengmu.putaotec.com/parent/devicelist", "", new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    // The data is an object, not an array. The devices sit under its "list" key,
                    // which is read back as a string and parsed a second time into FriendBean
                    // items.
                    JSONObject object = JSON.parseObject(result.getData());
                    // obj gets the parsed list as is. An empty array arrives as an empty list,
                    // unlike an empty reply, which gives null.
                    List<FriendBean> devices = JSON.parseArray(object.getString("list"), FriendBean.class);
                    message.what = 2;
                    message.obj = devices;
                    message.handleMessageToTarget();
                } else {
                    message.what = 2;
                    message.obj = null;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Unlike the empty-reply branch, failure sends no what 2, so the caller gets no
                // update.
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
            }
        }));
    }

    /**
     * 领取能量
     */
    public void gainReward(Message message,int taskId){
        Map<String,Object> map = new HashMap<>();
        // taskId goes out as an int. Success writes 1002 and puts nothing in obj.
        map.put("taskId",taskId);
        // The body is the single taskId field, for example {"taskId":7} for taskId 7.
        NetClient.post("https://apimengmu.putaotec.com/energy/gainReward", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                message.what = 1002;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
            }
        }));
    }

    /**
     * 兑换能量
     */
    public void exchangeEnergy(Message message) {
        // Like loadEnergyPage, this posts an empty body, so the exchange takes no parameters from
        // the caller.
        NetClient.post("https://apimengmu.putaotec.com/energy/exchangeEnergy", "", new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                // Success writes 3 without reading the reply, so obj keeps whatever the caller
                // left in it.
                message.what = 3;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
            }
        }));
    }
}
