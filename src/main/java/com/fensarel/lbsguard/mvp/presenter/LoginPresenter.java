/*
 * Runs the phone and SMS-code login: check the number, request a code, count down the resend wait,
 * then log in, store the token and fetch the user profile into shared preferences. Results reach
 * the view through the caller's Message by what code: 0 code sent, 1 countdown tick or reset, 2
 * profile stored, 3 login error code 2, 4 profile fetch failed. smsLogin moves on to fetchUserInfo
 * only after saving the login flag and token. Failed checks and other errors show toasts, with
 * texts taken from the repository.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.EmptyUtils;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class LoginPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;
    private Activity activity;

    public LoginPresenter(AppComponent appComponent, Activity activity) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
        this.activity = activity;
    }

    /**
     * A number passes only with exactly 11 characters; their content is not checked, so any
     * 11-character string reaches sendSmsCode.
     */
    public void requestSmsCode(Message message, String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastHelper.showLong(model.getErrorPhoneMessage());
        } else {
            sendSmsCode(message, phone);
        }
    }

    public void startCountdown(Message message) {
        // Emits ticks 0 through 59, one per second and the first at once. The subscription is
        // handed to addDispose when it is made.
        Observable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDispose)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                //执行完毕恢复初始状态
                .doFinally(() -> resetCountdown(message))
                .subscribe(new ErrorHandleSubscriber<Long>(errorHandler) {
                    @Override
                    public void onNext(Long aLong) {
                        updateCountdown(aLong);
                    }

                    public void updateCountdown(Long aLong) {
                        message.what = 1;
                        // The remaining seconds are 60 minus the tick, e.g. tick 0 shows "60" and
                        // tick 59 shows "1". The same Message object is sent on every tick through
                        // handleMessageToTargetUnrecycle.
                        message.str = String.valueOf(60L - aLong);
                        message.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     * Called from doFinally, so it runs after completion, an error or disposal. what 1 with an
     * empty str is the reset signal, and it goes out through handleMessageToTarget, not the
     * Unrecycle variant that the ticks use.
     */
    private static void resetCountdown(Message message) throws Exception {
        message.what = 1;
        message.str = "";
        message.handleMessageToTarget();
    }

    /**
     * Checks run in order: phone, then code, then agreement. The first failure shows its toast and
     * stops. inviteCode is not checked and may be empty or null.
     */
    public void login(Message message, String phone, String code, String inviteCode, boolean agreeProtocol) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastHelper.showLong(model.getErrorPhoneMessage());
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showLong(model.getErrorCodeMessage());
            return;
        }
        if (!agreeProtocol) {
            ToastHelper.showLong(model.getErrorAgreeMessage());
            return;
        }
        smsLogin(message, phone, code, inviteCode);
    }

    private void sendSmsCode(Message message, String phone) {
        // showLoading runs before the request, and each callback calls hideLoading first, so the
        // indicator is cleared on both outcomes.
        message.getTarget().showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // type is always sent as an empty string.
        params.put("type", "");
        NetClient.post("https://api.example/sms/sendCode", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                message.getTarget().hideLoading();
                String errorMsg = TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg;
                ToastHelper.showLong(errorMsg);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                message.getTarget().hideLoading();
                // The success toast prefers the server's message and otherwise uses the
                // repository's code-sent text.
                String successMsg = TextUtils.isEmpty(bean.getMessage()) ? model.getCodeSuccessMsg() : bean.getMessage();
                ToastHelper.showLong(successMsg);
                message.what = 0;
                // what 0 tells the view that the code was sent.
                message.handleMessageToTarget();
            }
        }));
    }

    private void smsLogin(Message message, String phone, String inputCode, String inviteCode) {
        message.getTarget().showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("inputCode", inputCode);
        // inviteCode is sent as received, with no change.
        params.put("inviteCode", inviteCode);
        NetClient.post("https://api.example/parent/smsLogin", JSON.toJSONString(params), new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                message.getTarget().hideLoading();
                // Error code 2 is not toasted; it goes to the view as what 3. Every other code
                // shows the server's text or the generic fallback.
                if (errorCode == 2) {
                    message.what = 3;
                    message.handleMessageToTarget();
                } else {
                    String errorMsg = TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg;
                    ToastHelper.showLong(errorMsg);
                }
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // The login flag is saved first, then the token, and only then does fetchUserInfo
                // run, so the profile request comes after both are stored.
                model.saveLogin(true);
                //保存token
                TokenManager.saveToken(JSON.parseObject(bean.getData(), TokenBean.class));
                fetchUserInfo(message);
            }
        }));
    }

    /**
     * Public, and also called by smsLogin after a login succeeds; both outcomes use
     * handleMessageToTargetUnrecycle.
     */
    public void fetchUserInfo(Message message) {
        NetClient.get("https://api.example/parent/userinfo", "", new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onError(int errorCode, String msg) {
                message.what = 4;
                message.handleMessageToTargetUnrecycle();
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // Only non-empty data is parsed. Otherwise what 4 is sent, the same as on a
                // network or server error.
                if (EmptyUtils.isNotEmpty(bean.getData())) {
                    UserBean userBean = JSON.parseObject(bean.getData(), UserBean.class);
                    SpUtils.put(LbsApp.getContext(), "sp_key_user_id", userBean.getUserId());
                    SpUtils.put(LbsApp.getContext(), "sp_key_user_phone", userBean.getPhone());
                    // isVip becomes a boolean: exactly 1 stores true, and any other value stores
                    // false.
                    if (userBean.getIsVip() == 1) {
                        SpUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", true);
                    } else {
                        SpUtils.put(LbsApp.getContext(), "sp_key_user_is_vip", false);
                    }
                    SpUtils.put(LbsApp.getContext(), "sp_key_user_vip_time", userBean.getExpireTime());
                    // what 2 is sent only after all four preference values are written.
                    message.what = 2;
                    message.handleMessageToTargetUnrecycle();
                } else {
                    message.what = 4;
                    message.handleMessageToTargetUnrecycle();
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

}
