/*
 * Runs the About screen: it shows the app version and wires four throttled rows to logout, account
 * deletion, and two web pages. Logout and deletion go through a confirmation dialog first. Logout
 * calls the presenter, restarts the login task and finishes this screen. Deletion shows a progress
 * dialog and hands the presenter a Message bound to this view. The result returns through
 * handleMessage: code 1 runs exitApp, which clears the stored login state and kills the process
 * after three seconds, and code 0 only dismisses the dialog.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SpUtils;
import com.app.lib.widget.CustomProgressDialog;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.utils.AppInfo;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.mvp.presenter.AboutPresenter;
import com.fensarel.lbsguard.mvp.ui.View.WarnDialog;
import com.jakewharton.rxbinding4.view.RxView;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseActivity implements IView {

    @BindView(R.id.version_code)
    TextView version_code;
    @BindView(R.id.version_code_top)
    TextView version_code_top;
    @BindView(R.id.about_logout_layout)
    RelativeLayout about_logout_layout;
    @BindView(R.id.setting_account_delete)
    RelativeLayout setting_account_delete;
    @BindView(R.id.setting_privacy)
    RelativeLayout setting_privacy;
    @BindView(R.id.setting_agreement)
    RelativeLayout setting_agreement;
    /**
     * Set only when deletion starts, so it stays null on any other path; both dismiss sites check
     * for null before using it.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Launches this screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers before the views are filled, so the sticky remote-login subscriber can receive
        // an already-posted message during this call.
        EventBusHelper.register(this);

        // Both labels show the same version name with a "v" prefix, so a version name of 2.3.1
        // reads "v2.3.1".
        version_code_top.setText("v" + AppInfo.getInstance().AppVersionName);
        version_code.setText("v" + AppInfo.getInstance().AppVersionName);

        setupClickListeners();
    }

    /**
     * Each handler below takes the click's Unit and ignores it. With a 2-second throttleFirst, a
     * double tap opens only one dialog or page.
     */
    private void setupClickListeners() {
        // 点击节流：2 秒内只响应一次
        RxView.clicks(about_logout_layout).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::showLogoutDialog);
        RxView.clicks(setting_account_delete).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::showDeleteAccountDialog);
        RxView.clicks(setting_privacy).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::openPrivacyPolicy);
        RxView.clicks(setting_agreement).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::openUserAgreement);
    }

    private void showLogoutDialog(Unit clickEvent) throws Throwable {
        WarnDialog dialog = new WarnDialog(this, "提醒", "确定要退出登录吗？", true);
        // Logout runs only through the dialog's listener, not straight from the click.
        dialog.setListener(this::logout);
        dialog.show();
    }

    /**
     * The order matters: the presenter logs out first, then the login task is restarted, and
     * finish removes this screen so it is not left behind the login screen.
     */
    private void logout() {
        ((AboutPresenter) presenter).logout();
        LoginActivity.restartTask(this);
        finish();
    }

    private void showDeleteAccountDialog(Unit clickEvent) throws Throwable {
        WarnDialog dialog = new WarnDialog(this, "提醒", getString(R.string.account_action_delete_content), true);
        // As with logout, deleteAccount runs only through the confirmation dialog's listener.
        dialog.setListener(this::deleteAccount);
        dialog.show();
    }

    private void deleteAccount() {
        // The dialog is kept in the field so handleMessage or exitApp can dismiss it when the
        // presenter reports back through the Message built from this view.
        progressDialog = CustomProgressDialog.showDialog(this, null, "正在注销中....", false);
        ((AboutPresenter) presenter).deleteAccount(Message.obtain(this));
    }

    private void openPrivacyPolicy(Unit clickEvent) throws Throwable {
        WebActivity.start(this, "隐私协议", "https://docs.example/parent/yinsi.html");
    }

    private void openUserAgreement(Unit clickEvent) throws Throwable {
        WebActivity.start(this, "服务协议", "https://docs.example/parent/fuwuxieyi.html");
    }

    /**
     * Builds the presenter from the app component; the activity later casts the base presenter
     * field to AboutPresenter on each call.
     */
    public AboutPresenter createPresenter() {
        return new AboutPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // A code of 1 routes to exitApp, which leaves the progress dialog up until the delayed
        // shutdown. A code of 0 dismisses it at once. Any other code is only logged.
        LogUtils.log(message);
        switch (message.what) {
            case 1:
                // 账号销毁结果处理
                exitApp();
                break;
            case 0:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Steps run in order: the presenter's exit, clearing the token, and resetting both preference
     * flags to false. All of this happens before the delayed shutdown, so the cleared state is
     * saved even though the process is then killed.
     */
    private void exitApp() {
        ((AboutPresenter) presenter).exitApp();
        TokenManager.setToken(null);
        SpUtils.put(this, "sp_key_agree_privacy", false);
        SpUtils.put(this, "sp_key_enter_welcome", false);
        // The Handler is bound to the calling thread's looper. After 3000 ms it dismisses the
        // dialog, calls EventBusHelper.exit, and kills this app's own process, so nothing after
        // this point runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // 退出App
                EventBusHelper.exit();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 3000);
    }

    /**
     * A sticky subscription delivered on the main thread. Only the remote-login code is acted on,
     * and it is passed with the message to ActivityStack; other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message msg) {
        switch (msg.what) {
            case ApiCallback.WHAT_REMOTE_LOGIN:
                ActivityStack.handleRemoteLogin(this, msg);
                break;
        }
    }
}
