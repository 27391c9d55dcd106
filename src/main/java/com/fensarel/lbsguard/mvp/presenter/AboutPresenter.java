package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.app.lib.a.a.a_2;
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

    /**
     * Takes the repository and the RxErrorHandler from appComponent.
     */
    public AboutPresenter(a_2 appComponent) {
        super(appComponent.a().a(GlobalRepository.class));
        errorHandler = appComponent.b();
    }

    @Override
    public void b() {
        // super.b() runs before errorHandler is nulled. Nothing in this class may use errorHandler
        // after b().
        super.b();
        errorHandler = null;
    }

    public void logout() {
        c.logout();
    }

    public void deleteAccount(Message message){
        Map<String,Object> map = new HashMap<>();
        // The body always carries type 0; the caller cannot choose another value.
        map.put("type",0);
        NetClient.post("https://apimengmu.putaotec.com/parent/destroyAccount", com.a.a.a_2.a(map), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean result) {
                message.a = 1;
                message.d();
            }

            @Override
            public void onError(int code, String msg) {
                // A non-empty server msg wins over c.getErrorMessage(). Failure writes 0 to
                // message.a and success writes 1, and both call d().
                message.c().a(TextUtils.isEmpty(msg) ? c.getErrorMessage() : msg);
                message.a = 0;
                message.d();
            }
        }));
    }

    public void exitApp(){
        c.quit();
    }
}
