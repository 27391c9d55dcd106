// Plain stand-in for the ShanYan one-key login SDK (sign-in through the carrier cannot run here): the authorisation
// page is unavailable, so openLoginAuth answers, on the main looper, with a code other than 1000.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** Not 1000 (page opened): the carrier's pre-fetch failed, so there is no page. */
    private static final int UNAVAILABLE = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both configs are dropped here, whereas the ShanYan SDK applies them to its authorisation
     * page; that page never opens in this stub.
     */
    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openLoginAuthListener,
                              OneKeyLoginListener oneKeyLoginListener) {
        new Handler(Looper.getMainLooper()).post(() -> openLoginAuthListener.getOpenLoginAuthStatus(UNAVAILABLE,
                "一键登录不可用：本机没有可用的运营商取号通道"));
    }

    public void finishAuthActivity() {
    }

    public void removeAllListener() {
    }
}
