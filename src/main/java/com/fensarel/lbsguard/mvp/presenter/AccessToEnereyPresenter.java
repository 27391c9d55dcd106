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
import com.fensarel.lbsguard.mvp.model.entity.AccessToEnereyBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The four requests write distinct values to message.a: 1, 2, 1002 and 3.
 */
public class AccessToEnereyPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AccessToEnereyPresenter(a_2 appComponent) {
        super(appComponent.a().a(GlobalRepository.class));
        errorHandler = appComponent.b();
    }

    @Override
    public void b() {
        super.b();
        errorHandler = null;
    }

    /**
     * 获取能量达标页面
     */
    public void loadEnergyPage(Message message) {
        // Posts an empty body. Only a reply with non-empty data reaches message; an empty reply
        // calls no d().
        NetClient.post("https://apimengmu.putaotec.com/energy/getPageShow", "", new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    AccessToEnereyBean sbean = e.a(result.getData(), AccessToEnereyBean.class);
                    message.a = 1;
                    message.f = sbean;
                    message.d();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Failures here only toast and leave message untouched.
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? c.getErrorMessage() : msg);
            }
        }));
    }

    /**
     * 获取我的设备列表
     */
    public void loadDeviceList(Message message) {
        // Both branches write 2 and call d(), so an empty reply still reaches the caller, with f
        // null rather than an empty list.
        NetClient.post("https://apimengmu.putaotec.com/parent/devicelist", "", new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    e object = e.b(result.getData());
                    // The data string is first parsed as an object, and the list is then read from
                    // its "list" key.
                    List<FriendBean> sList = e.b(object.e("list"), FriendBean.class);
                    message.a = 2;
                    message.f = sList;
                    message.d();
                } else {
                    message.a = 2;
                    message.f = null;
                    message.d();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));
    }

    /**
     * 领取能量
     */
    public void gainReward(Message message,int taskId){
        Map<String,Object> map = new HashMap<>();
        // taskId goes out as an int. Success writes 1002 and puts nothing in f.
        map.put("taskId",taskId);
        NetClient.post("https://apimengmu.putaotec.com/energy/gainReward", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                message.a = 1002;
                message.d();
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? c.getErrorMessage() : msg);
            }
        }));
    }

    /**
     * 兑换能量
     */
    public void exchangeEnergy(Message message) {
        // Success writes 3 whatever the reply holds.
        NetClient.post("https://apimengmu.putaotec.com/energy/exchangeEnergy", "", new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                message.a = 3;
                message.d();
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? c.getErrorMessage() : msg);
            }
        }));
    }
}
