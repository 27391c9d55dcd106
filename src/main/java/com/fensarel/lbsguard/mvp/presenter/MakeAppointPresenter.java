/*
 * Sends a new agreement for a device to the server and reports success back through the caller's
 * Message. The JSON body always has the device id, content, time and type, and agreementType adds
 * more: 1 adds a reward text, 2 adds a duration, and 3 adds an app name, a package name and a
 * duration. A failure shows up only as a long toast. Success sets what to 2 on the passed Message
 * and dispatches it, so the view gets nothing when the request fails.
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

public class MakeAppointPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public MakeAppointPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = component.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void addAgreement(final Message msg, final String deviceId, final String appName, final String appPackageName, final long duration, final int agreementType, final String rewardContent, final String content, final long agreementTime) {
        // Capacity 16 is only an initial size; the map never holds more than seven entries, which
        // is the four common fields plus the three added for type 3.
        Map<String, Object> map = new HashMap<>(16);
        map.put("userDeviceId", deviceId);
        map.put("content", content);
        map.put("agreementTime", agreementTime);
        map.put("agreementType", agreementType);
        // Any other agreementType sends only the four common fields. For example, type 2 with
        // duration 30 adds duration 30 and leaves out rewardContent, appName and appPackageName.
        if (agreementType == 1) {
            map.put("rewardContent", rewardContent);
        } else if (agreementType == 2) {
            map.put("duration", duration);
        } else if (agreementType == 3) {
            map.put("appName", appName);
            map.put("appPackageName", appPackageName);
            map.put("duration", duration);
        }
        NetClient.postJson("https://api.guard.example/agreement/addAgreement", JSON.toJSONString(map),
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                        // A null or empty server message is replaced by an empty string, so the
                        // toast is never given null.
                        if (TextUtils.isEmpty(message)) {
                            message = "";
                        }
                        ToastHelper.showLong(message);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Code 2 is the success signal the receiving view checks for; nothing is
                        // attached to obj.
                        msg.what = 2;
                        msg.handleMessageToTargetUnrecycle();
                    }
                }));
    }
}
