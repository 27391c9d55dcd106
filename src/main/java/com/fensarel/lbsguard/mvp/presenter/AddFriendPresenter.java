package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AddFriendPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AddFriendPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    /**
     * 请求识别码
     */
    public void requestFriendCode(Message message) {
        // The body is null here, where other posts pass "". The data string goes into obj as is,
        // without parsing.
        NetClient.post("https://apimengmu.putaotec.com/parent/code", null, new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    message.what = 1;
                    message.obj = result.getData();
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the text goes to message.getTarget().showMessage(...), while message.what stays unset and
                // handleMessageToTarget() is not called.
                message.getTarget().showMessage(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
            }
        }));
    }
}
