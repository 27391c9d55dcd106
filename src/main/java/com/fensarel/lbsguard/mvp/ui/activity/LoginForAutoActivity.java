/*
 * Runs a one-key login flow on launch and falls back to the ordinary login screen when the auth
 * page cannot be opened. initData registers for events, records a tracking event and keeps the
 * window out of the display cutout. It then publishes a weak self-reference, installs the auth
 * page configuration and opens the auth page. The open-status callback either fades out the
 * placeholder layout or hands off to LoginActivity and finishes.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.fensarel.lbsguard.app.analytics.EventTracker;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.OneKeyLoginUtils;
import com.fensarel.lbsguard.mvp.presenter.LoginForAutoPresenter;
import com.mengmu.parents.R;

import java.lang.ref.WeakReference;

public class LoginForAutoActivity extends BaseActivity<LoginForAutoPresenter> implements IView {


    /**
     * Static handle to the running instance; because it is weak, it does not keep a finished
     * activity alive, so readers must expect get() to return null.
     */
    public static WeakReference<LoginForAutoActivity> instanceRef;

    @BindView(R.id.shanyan_demo_defult)
    RelativeLayout shanyan_demo_defult;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login_for_auto;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        EventBusHelper.register(this);
        EventTracker.track("2002002", "用户跳转到一键登录界面");

        WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The cutout mode field and its constant only exist from API 28, so older releases
            // skip it and keep their default layout attributes.
            if (Build.VERSION.SDK_INT >= 28) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
            getWindow().setAttributes(lp);
            instanceRef = new WeakReference<LoginForAutoActivity>(this);
        // Sets the auth page configuration before startOneKeyLogin opens the page; both arguments
        // are built fresh from the application context.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(OneKeyLoginUtils.createLoginView(getApplicationContext()), OneKeyLoginUtils.createLoginView(getApplicationContext()));
        startOneKeyLogin();
    }

    public LoginForAutoPresenter createPresenter() {
        return new LoginForAutoPresenter(AppHelper.obtainAppComponent(this), this);
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);

    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);

    }

    private void startOneKeyLogin() {
        Log.e("VVV", "1111111111");
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Only status 1000 keeps this screen, and the placeholder is faded out and then
                // set GONE; every other status abandons one-key login.
                if (1000 == code) {
                    Animation animation = AnimationUtils.loadAnimation(LoginForAutoActivity.this, R.anim.shanyan_dmeo_fade_out_anim);
                    shanyan_demo_defult.startAnimation(animation);
                    shanyan_demo_defult.setVisibility(View.GONE);
                } else {
                    navigateToLogin();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {

            }
        });
    }

    private void navigateToLogin() {
        // Opens the phone-and-code login first, then closes the SDK's auth page and removes its
        // listeners so no further callback reaches this activity, and finally finishes this one.
        LoginActivity.start(this);
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
        finish();
    }
}
