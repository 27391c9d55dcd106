/*
 * Reads and changes the phone lock settings of one device over three JSON endpoints, and reports
 * to the view through the caller's Message. loadLockInfo parses the lock info into obj under what
 * 1. setLock and setUnlock post the same fields to different endpoints, and both answer with what
 * 1002 whether the call succeeds or fails, so the view learns only that the request has finished.
 * Failures also show a toast with the server's text or a fixed fallback.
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
import com.fensarel.lbsguard.mvp.model.entity.GetLockInfoBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class LimitPhoneUseTimePresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public LimitPhoneUseTimePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Only the device id is sent; the reply data is parsed whole into a GetLockInfoBean.
     */
    public void loadLockInfo(Message message, String userDeviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        NetClient.post("https://api.example/lock/getInfo", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                String errorMsg = TextUtils.isEmpty(msg) ? "服务异常" : msg;
                // A failed load delivers no message, so the view keeps no what 1 for this call.
                ToastHelper.showLong(errorMsg);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // When data is null or empty nothing is delivered, the same as on error.
                if (bean == null || TextUtils.isEmpty(bean.getData())) return;
                GetLockInfoBean lockInfoBean = JSON.parseObject(bean.getData(), GetLockInfoBean.class);
                message.what = 1;
                message.obj = lockInfoBean;
                message.handleMessageToTarget();
            }
        }));
    }

    /**
     * isChecked is a boxed Boolean that is unboxed in the if below, so a null value throws before
     * any request is made. time is sent as given, with no range check here.
     */
    public void setLock(Message message, int lockId, Boolean isChecked, int time) {
        Map<String, Object> params = new HashMap<>();
        params.put("lockId", lockId);
        // The switch travels as an integer, e.g. lockId 5, true and 30 give the fields lockId 5,
        // switchOn 1 and time 30.
        if (isChecked) {
            params.put("switchOn", 1);
        } else {
            params.put("switchOn", 0);
        }
        params.put("time", time);
        NetClient.post("https://api.example/lock/setLock", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                String errorMsg = TextUtils.isEmpty(msg) ? "服务异常" : msg;
                ToastHelper.showLong(errorMsg);
                // The error path sends the same 1002 as success, after the toast, so what alone
                // can't tell the two outcomes apart.
                message.what = 1002;
                message.handleMessageToTarget();
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // Success carries no data in obj; the view gets only the 1002 code.
                message.what = 1002;
                message.handleMessageToTarget();
            }
        }));
    }

    /**
     * Same body and same replies as setLock; only the endpoint differs.
     */
    public void setUnlock(Message message, int lockId, Boolean isChecked, int time) {
        Map<String, Object> params = new HashMap<>();
        params.put("lockId", lockId);
        // The same mapping as in setLock applies: true gives 1, false gives 0, and null throws on
        // unboxing.
        if (isChecked) {
            params.put("switchOn", 1);
        } else {
            params.put("switchOn", 0);
        }
        params.put("time", time);
        NetClient.post("https://api.example/lock/setUnlock", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                String errorMsg = TextUtils.isEmpty(msg) ? "服务异常" : msg;
                ToastHelper.showLong(errorMsg);
                message.what = 1002;
                message.handleMessageToTarget();
            }

            @Override
            public void onSuccess(BaseBean bean) {
                message.what = 1002;
                message.handleMessageToTarget();
            }
        }));
    }

}
