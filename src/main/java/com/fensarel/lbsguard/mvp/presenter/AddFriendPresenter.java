package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.app.lib.a.a.a_2;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AddFriendPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AddFriendPresenter(a_2 appComponent) {
        super(appComponent.a().a(GlobalRepository.class));
        errorHandler = appComponent.b();
    }

    @Override
    public void b() {
        super.b();
        errorHandler = null;
    }

    /**
     * 请求识别码
     */
    public void requestFriendCode(Message message) {
        // The body is null here, where other posts pass "". The data string goes into f as is,
        // without parsing.
        NetClient.post("https://apimengmu.putaotec.com/parent/code", null, new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    message.a = 1;
                    message.f = result.getData();
                    message.d();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the text goes to message.c().a(...), while message.a stays unset and
                // d() is not called.
                message.c().a(TextUtils.isEmpty(msg) ? c.getErrorMessage() : msg);
            }
        }));
    }
}
