/*
 * Exposes the stored user state (VIP flag, VIP time and user id) through the repository, and
 * refreshes it from the server. requestUserInfo posts an empty body and parses the reply into a
 * UserBean. It then writes the id, phone, VIP flag and expiry time under preference keys before
 * signalling the view with what 1. The getters read through the model, not from the last response.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.EmptyUtils;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MinePresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public MinePresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = component.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public boolean isVip() {
        return this.model.isVip();
    }

    public long getVipTime() {
        return this.model.getVipTime();
    }

    public String getUserId() {
        return this.model.getUserId();
    }

    public void requestUserInfo(Message msg) {
        NetClient.post("https://api.guard.example/parent/userinfo", "",
                new ApiCallback(new ApiCallback.ResultHandler() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Empty data returns before any write, so the stored values stay as they
                        // were and no Message is sent.
                        if (!EmptyUtils.isNotEmpty(baseBean.getData())) {
                            return;
                        }
                        UserBean instance = JSON.parseObject(baseBean.getData(), UserBean.class);
                        SpUtils.put(LbsApp.getContext(), "sp_key_user_id", instance.getUserId());
                        SpUtils.put(LbsApp.getContext(), "sp_key_user_phone", instance.getPhone());
                        // The VIP flag is an int in the reply. Only exactly 1 stores true; 0, 2 or
                        // any other value stores false.
                        if (instance.getIsVip() == 1) {
                            SpUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", true);
                        } else {
                            SpUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", false);
                        }
                        SpUtils.put(LbsApp.getContext(), "sp_key_user_vip_time", instance.getExpireTime());
                        // Sent only after all four writes, so the view can read the stored values
                        // once it handles code 1.
                        msg.what = 1;
                        msg.handleMessageToTargetUnrecycle();
                    }
                }));
    }
}
