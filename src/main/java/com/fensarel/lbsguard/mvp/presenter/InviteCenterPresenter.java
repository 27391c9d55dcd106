/*
 * Loads the account's invite code and pages of invite records from two endpoints, and reports each
 * to the view through the caller's Message. The code arrives as the raw data string in obj under
 * what 1. A record page is parsed into a list in obj and num in arg1 under what 2, asked for 10 at
 * a time from the given index. Errors go to the view's showMessage instead of a toast, with the
 * repository's generic text used when the server message is empty.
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
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.InviteCenterListBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class InviteCenterPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public InviteCenterPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void loadInviteCode(Message message) {
        // No parameters are sent; the request body is an empty string.
        NetClient.post("https://api.example/parent/getInviteCode", "", new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                String errorMsg = TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg;
                // The target is read from the message when the error arrives, so the message must
                // still have one at that point.
                message.getTarget().showMessage(errorMsg);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // Null or empty data delivers nothing, so no what 1 reaches the view in that case.
                if (bean == null || TextUtils.isEmpty(bean.getData())) return;
                message.what = 1;
                message.obj = bean.getData();
                message.handleMessageToTarget();
            }
        }));
    }

    public void loadInviteRecords(Message message, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        // The page size is fixed at 10, e.g. index 0 gives {"index":0,"pageSize":10}.
        params.put("pageSize", 10);
        NetClient.post("https://api.example/parent/getInviteRecord", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                String errorMsg = TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg;
                message.getTarget().showMessage(errorMsg);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // As with the invite code, an empty reply sends no what 2 and shows no error.
                if (bean == null || TextUtils.isEmpty(bean.getData())) return;
                InviteCenterListBean listBean = JSON.parseObject(bean.getData(), InviteCenterListBean.class);
                message.what = 2;
                message.obj = listBean.getList();
                message.arg1 = listBean.getNum();
                message.handleMessageToTarget();
            }
        }));
    }

}
