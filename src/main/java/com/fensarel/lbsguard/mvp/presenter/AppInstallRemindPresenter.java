/*
 * Reads and writes one device's settings. setAppRemind posts a single key and value for a device
 * and reports success with what 0. loadSetInfo fetches the whole setting set, parses it into a
 * ChildConfigBean and reports it with what 1. Both show a long toast on failure, with
 * model.getErrorMessage() as the fallback text, and don't call back the Message then.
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
import com.fensarel.lbsguard.mvp.model.entity.ChildConfigBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppInstallRemindPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AppInstallRemindPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }


    /**
     * 新应用安装提醒
     * @param key 操作的字段
     */
    public void setAppRemind(Message message,String key,int value,String deviceId){
        Map<String,Object> map = new HashMap<>();
        // deviceId is sent as the String the caller passes, not converted to a number.
        map.put("deviceId",deviceId);
        // key names the config field that value writes, and deviceId is sent next to it. If key is
        // "deviceId", value replaces the id, because the last put wins in a HashMap.
        map.put(key,value);
        // For key k and value 1, the body holds two fields: deviceId and k set to 1. Field order
        // in the JSON follows HashMap iteration.
        NetClient.post("https://apimengmu.putaotec.com/setting/setConfig", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                // Success writes 0 with nothing in obj.
                message.what = 0;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(int code, String msg) {
                // A failed write shows only the toast. message.what stays unwritten and the caller
                // is not called back.
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
            }
        }));
    }


    /**
     * 设置信息获取
     */
    public void loadSetInfo( Message message,String userDeviceId){
        Map<String, Object> map = new HashMap<>();
        // The read request uses the key userDeviceId, not the deviceId key that setAppRemind
        // sends.
        map.put("userDeviceId", userDeviceId);
        NetClient.post("https://apimengmu.putaotec.com/setting/getSetInfo", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result!=null&&!TextUtils.isEmpty(result.getData())) {
                    // The data string maps onto ChildConfigBean, and an empty data string sends
                    // nothing to the caller.
                    ChildConfigBean bean = JSON.parseObject(result.getData(),ChildConfigBean.class);
                    message.what = 1;
                    message.obj = bean;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
            }
        }));
    }
}
