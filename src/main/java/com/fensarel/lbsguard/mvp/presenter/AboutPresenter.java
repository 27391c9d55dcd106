/*
 * Backs a screen with three actions on a GlobalRepository obtained from the app component. logout
 * and exitApp hand off straight to the repository, while deleteAccount posts a request and reports
 * the result through the caller's Message. The repository is built once in the constructor, and
 * errorHandler is held only until onDestroy.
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

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AboutPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public AboutPresenter(AppComponent appComponent) {
        // createRepository gives the GlobalRepository that BasePresenter stores as model, which
        // logout, exitApp and the error fallback all use.
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy() runs before errorHandler is nulled. Nothing in this class may use
        // errorHandler after onDestroy().
        super.onDestroy();
        errorHandler = null;
    }

    public void logout() {
        model.logout();
    }

    public void deleteAccount(Message message){
        Map<String,Object> map = new HashMap<>();
        // The body is the single field type set to 0, which toJSONString writes as {"type":0}.
        map.put("type",0);
        NetClient.post("https://apimengmu.putaotec.com/parent/destroyAccount", JSON.toJSONString(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                // Success ignores the reply body, so only the code 1 reaches the target.
                message.what = 1;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(int code, String msg) {
                // A non-empty server msg wins over model.getErrorMessage(). Failure writes 0 to
                // message.what and success writes 1, and both call handleMessageToTarget().
                message.getTarget().showMessage(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
                message.what = 0;
                message.handleMessageToTarget();
            }
        }));
    }

    public void exitApp(){
        model.quit();
    }
}
