/*
 * Posts a code to the server's code-to-energy endpoint and reports the outcome to the view through
 * the caller's Message. The constructor takes a GlobalRepository and an error handler from the
 * AppComponent, and onDestroy drops the handler reference after the base teardown. On success the
 * message gets what 1 and is delivered. On failure only a toast is shown, so the view receives no
 * message.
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

public class ExchangeCodePresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public ExchangeCodePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void exchangeCode(Message message, String code) {
        Map<String, String> params = new HashMap<>();
        // The code is sent as the single field of a JSON object, e.g. code "A1B2" gives
        // {"code":"A1B2"}.
        params.put("code", code);
        NetClient.post("https://api.example/energy/codeToEnergy", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                // An empty or null server message falls back to the repository's generic error
                // text.
                String errorMsg = TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg;
                ToastHelper.showLong(errorMsg);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                message.what = 1;
                message.handleMessageToTarget();
            }
        }));
    }
}
