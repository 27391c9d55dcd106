/*
 * Sends time-mode requests to the server and reports the results back through the caller's
 * Message. getTimeModeInfo posts a device id and a mode, parses the returned data into a
 * TimeModeInfoBean and delivers it with what 1. updateTimeConfig posts one group of fields chosen
 * by setType and answers with what 1002 from both the success and the error handler. Both methods
 * build a map, serialize it to JSON and give NetClient an ApiCallback, so results arrive later in
 * the handler methods.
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
import com.fensarel.lbsguard.mvp.model.entity.TimeModeInfoBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TimePlanningPresenter extends BasePresenter<GlobalRepository> {

    /**
     * Taken from the app component at construction and set to null in onDestroy.
     */
    private RxErrorHandler errorHandler;

    public TimePlanningPresenter(AppComponent appComponent) {
        // The repository comes from the component's repository manager and becomes the presenter's
        // model.
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    //获取时间配置
    public void getTimeModeInfo(Message message, String deviceId, int timeMode) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", deviceId);
        params.put("timeMode", timeMode);
        NetClient.post("https://api.service.example/timeMode/info", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean bean) {
                // When the response is null or its data is empty, no message is sent, so the
                // target gets nothing in that case.
                if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                    TimeModeInfoBean modeInfoBean = JSON.parseObject(bean.getData(), TimeModeInfoBean.class);
                    message.what = 1;
                    message.obj = modeInfoBean;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Falls back to a fixed text when the server gives no message, so the toast is
                // never blank.
                if (TextUtils.isEmpty(msg)) {
                    msg = "服务异常";
                }
                ToastHelper.showLong(msg);
            }
        }));
    }

    public void updateTimeConfig(Message message, int setType, int timeId, int arowUseTime, int arowUseRest, long startTime, long endTime, int studyDayUseTime, int restDayUseTime, int restModeStart, int restModeEnd, int restModeHours) {
        Map<String, Object> params = new HashMap<>();
        // The config id is always sent. setType then adds only the fields for that setting, and
        // any setType other than 1 to 6 sends the id alone.
        params.put("id", timeId);
        if (setType == 1) {
            params.put("sleepBegin", startTime);
            params.put("sleepEnd", endTime);
        } else if (setType == 2) {
            // Hours are turned into seconds, and -1 is passed through unchanged. For example, 2
            // becomes 2 * 60 * 60 = 7200.
            params.put("studyDayUseTime", studyDayUseTime != -1 ? studyDayUseTime * 60 * 60 : studyDayUseTime);
        } else if (setType == 3) {
            params.put("restDayUseTime", restDayUseTime != -1 ? restDayUseTime * 60 * 60 : restDayUseTime);
        } else if (setType == 4) {
            params.put("restModeAllUseTime", restModeHours != -1 ? restModeHours * 60 * 60 : restModeHours);
        } else if(setType == 5) {
            params.put("arowUseRest", arowUseRest);
            params.put("arowUseTime", arowUseTime);
        } else if(setType == 6) {
            params.put("restModeStart", restModeStart);
            params.put("restModeEnd", restModeEnd);
        }
        NetClient.post("https://api.service.example/timeMode/updateConfig", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean bean) {
                message.what = 1002;
                message.handleMessageToTarget();
            }
            @Override
            public void onError(int code, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    msg = "服务异常";
                }
                ToastHelper.showLong(msg);
                // The same what code as on success is sent after the toast, so the target receives
                // 1002 on either outcome and cannot tell them apart by what alone.
                message.what = 1002;
                message.handleMessageToTarget();
            }
        }));
    }
}
