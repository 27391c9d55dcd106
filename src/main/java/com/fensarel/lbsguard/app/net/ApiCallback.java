/*
 * Routes a parsed envelope by its code. 200 reaches onSuccess; every other code reaches onError,
 * and 401 first posts a sticky message. Transport and parse failures reported by NetClient skip
 * the code checks and go straight to onError.
 */
package com.fensarel.lbsguard.app.net;

import com.fensarel.lbsguard.app.net.bean.BaseBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands NetClient's answers to a ResultHandler. A token the backend rejects also posts the sticky
 * android.os.Message 100001, which every screen answers with the re-login dialog.
 */
public class ApiCallback {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_INVALID = 401;
    public static final int WHAT_REMOTE_LOGIN = 100001;
    private final ResultHandler handler;

    public ApiCallback(ResultHandler handler) {
        this.handler = handler;
    }

    void onResponse(BaseBean bean) {
        if (bean.getCode() == CODE_SUCCESS) {
            handler.onSuccess(bean);
            return;
        }
        if (bean.getCode() == CODE_TOKEN_INVALID) {
            android.os.Message message = android.os.Message.obtain();
            message.what = WHAT_REMOTE_LOGIN;
            // The message is posted as sticky, so a screen that registers after the 401 still
            // receives it on registration.
            EventBus.getDefault().postSticky(message);
        }
        handler.onError(bean.getCode(), bean.getMessage());
    }

    void onFailure(int code, String message) {
        handler.onError(code, message);
    }

    public interface ResultHandler {
        void onSuccess(BaseBean bean);

        void onError(int code, String msg);
    }
}
