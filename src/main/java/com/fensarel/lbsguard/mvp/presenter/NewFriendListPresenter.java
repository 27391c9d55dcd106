/*
 * Loads data for the device list screen: the linked devices, one device's recent app usage, its
 * terminal info and its settings. The list call posts an empty body. The other calls post a JSON
 * body with a single userDeviceId field. Each reports through the caller's Message with its own
 * what code: 1 for the list, 2 for usage, 6 for terminal info, 7 for settings, and 9999 for a
 * failed terminal request. The loads do not depend on one another and can be called in any order.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.ApplicationManagerBean;
import com.fensarel.lbsguard.mvp.model.entity.ChildConfigBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.UserTerminalBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class NewFriendListPresenter extends BasePresenter<GlobalRepository> {
    private RxPermissions rxPermissions;
    private RxErrorHandler errorHandler;

    public NewFriendListPresenter(AppComponent component, RxPermissions rxPermissions) {
        super(component.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = component.rxErrorHandler();
        this.rxPermissions = rxPermissions;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void loadFriendList(final Message msg) {
        NetClient.postJson("https://api.guard.example/parent/devicelist", "",
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                        // Falls back to the repository's generic error text when the server gives
                        // no message, so the toast has text even then.
                        ToastHelper.showLong(TextUtils.isEmpty(message) ? model.getErrorMessage() : message);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // An empty reply still dispatches code 1 with obj set to null, so the view
                        // must handle null as well as an empty list.
                        if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                            msg.what = 1;
                            msg.obj = null;
                            msg.handleMessageToTargetUnrecycle();
                            return;
                        }
                        // The data is an object whose list field holds the devices. A missing list
                        // makes parseArray return null, which gives the same null obj as the empty
                        // case.
                        List<FriendBean> friends = JSON.parseArray(JSON.parseObject(baseBean.getData()).getString("list"), FriendBean.class);
                        msg.what = 1;
                        msg.obj = friends;
                        msg.handleMessageToTargetUnrecycle();
                    }
                }));
    }

    public void loadRecentUsage(final Message msg, FriendBean friendBean) {
        Map<String, Object> map = new HashMap<>(16);
        // The body key is userDeviceId, but the value sent is the friend's user id.
        map.put("userDeviceId", friendBean.getFriendUserId());
        NetClient.postJson("https://api.guard.example/app/getRecentUseData", JSON.toJSONString(map),
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                        // Errors and empty replies both send code 2 with an empty list in obj.
                        // Success puts its data in objs instead, so the view has to tell the two
                        // shapes apart.
                        msg.what = 2;
                        msg.obj = new ArrayList<>();
                        msg.handleMessageToTargetUnrecycle();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                            msg.what = 2;
                            msg.obj = new ArrayList<>();
                            msg.handleMessageToTargetUnrecycle();
                            return;
                        }
                        JSONObject json = JSON.parseObject(baseBean.getData());
                        msg.what = 2;
                        // objs holds three items in this order: the usage list, allTime as an int
                        // (0 when absent), and updateTime divided by 1000. For example,
                        // "123456000" becomes 123456. A missing updateTime is read as "0" and
                        // gives 0. A non-numeric value makes Long.parseLong throw.
                        msg.objs = new Object[]{JSON.parseArray(json.getString("useDataList"), ApplicationManagerBean.class), json.getIntValue("allTime"),
                                Long.parseLong(json.getString("updateTime") == null ? "0" : json.getString("updateTime")) / 1000};
                        msg.handleMessageToTargetUnrecycle();
                    }
                }));
    }

    public void loadTerminalInfo(final Message msg, String friendUserId) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("userDeviceId", friendUserId);
        NetClient.postJson("https://api.guard.example/falcon/getTerminalInfo", JSON.toJSONString(map),
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                        // Unlike the other loads, a failed terminal request is reported to the
                        // view, with code 9999 and no obj.
                        msg.what = 9999;
                        msg.handleMessageToTargetUnrecycle();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // An empty reply sends nothing, so in that case the view gets neither 6
                        // nor 9999.
                        if (baseBean != null && !TextUtils.isEmpty(baseBean.getData())) {
                            UserTerminalBean info = JSON.parseObject(baseBean.getData(), UserTerminalBean.class);
                            msg.what = 6;
                            msg.obj = info;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                }));
    }

    public void loadChildConfig(final Message msg, String deviceUserId) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("userDeviceId", deviceUserId);
        NetClient.postJson("https://api.guard.example/setting/getSetInfo", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Only a non-empty reply is delivered. Errors and empty data leave the view
                // without a code 7 message.
                if (baseBean != null && !TextUtils.isEmpty(baseBean.getData())) {
                    ChildConfigBean info = JSON.parseObject(baseBean.getData(), ChildConfigBean.class);
                    msg.what = 7;
                    msg.obj = info;
                    msg.handleMessageToTargetUnrecycle();
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        }));
    }

    /**
     * Reads the VIP flag held by the repository, without making any request.
     */
    public boolean isVip() {
        return this.model.isVip();
    }
}
