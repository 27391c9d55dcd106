package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.a.a.e;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.e.a.b_2;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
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
    private b_2 dataStore;
    private RxErrorHandler errorHandler;

    public NewFriendListPresenter(AppComponent component, b_2 dataStore) {
        super(component.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = component.rxErrorHandler();
        this.dataStore = dataStore;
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
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                            msg.what = 1;
                            msg.obj = null;
                            msg.handleMessageToTargetUnrecycle();
                            return;
                        }
                        List parseArray = e.b(e.b(baseBean.getData()).e("list"), FriendBean.class);
                        msg.what = 1;
                        msg.obj = parseArray;
                        msg.handleMessageToTargetUnrecycle();
                    }
                }));
    }

    public void loadRecentUsage(final Message msg, FriendBean friendBean) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("userDeviceId", friendBean.getFriendUserId());
        NetClient.postJson("https://api.guard.example/app/getRecentUseData", com.a.a.a_2.a(map),
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                        msg.what = 2;
                        msg.obj = new ArrayList();
                        msg.handleMessageToTargetUnrecycle();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                            msg.what = 2;
                            msg.obj = new ArrayList();
                            msg.handleMessageToTargetUnrecycle();
                            return;
                        }
                        e json = e.b(baseBean.getData());
                        msg.what = 2;
                        msg.objs = new Object[]{e.b(json.e("useDataList"), ApplicationManagerBean.class), json.c("allTime"),
                                Long.parseLong(json.e("updateTime") == null ? "0" : json.e("updateTime")) / 1000};
                        msg.handleMessageToTargetUnrecycle();
                    }
                }));
    }

    public void loadTerminalInfo(final Message msg, String friendUserId) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("userDeviceId", friendUserId);
        NetClient.postJson("https://api.guard.example/falcon/getTerminalInfo", com.a.a.a_2.a(map),
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                        msg.what = 9999;
                        msg.handleMessageToTargetUnrecycle();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean != null && !TextUtils.isEmpty(baseBean.getData())) {
                            UserTerminalBean info = e.a(baseBean.getData(), UserTerminalBean.class);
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
        NetClient.postJson("https://api.guard.example/setting/getSetInfo", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean != null && !TextUtils.isEmpty(baseBean.getData())) {
                    ChildConfigBean info = e.a(baseBean.getData(), ChildConfigBean.class);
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

    public boolean isVip() {
        return this.model.isVip();
    }
}
