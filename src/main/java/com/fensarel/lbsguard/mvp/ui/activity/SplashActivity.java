/*
 * Opens the app: if the privacy agreement was accepted it starts the presenter's check at once,
 * otherwise it shows AgreeDialog first and starts only after agreement. The presenter answers
 * through handleMessage with a code that opens the main, welcome or login screen, each of which
 * finishes the splash, or shows a blocking error dialog.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.mvp.presenter.SplashPresenter;
import com.fensarel.lbsguard.mvp.ui.View.AgreeDialog;
import com.mengmu.parents.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity implements IView {
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // onAgree saves the agreement before starting, so after an accept this branch takes the
        // direct path on the next check.
        if (((SplashPresenter) presenter).isAgreePrivacy()) {
            ((SplashPresenter) presenter).start(Message.obtain(this));
        } else {
            showAgreementDialog();
        }
        // Registered after the presenter is started or the dialog is shown; sticky remote-login
        // events still arrive once register runs.
        EventBusHelper.register(this);
    }

    public SplashPresenter newPresenter() {
        return new SplashPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.what) {
            case 0:
                NewMainActivity.start(this);
                finish();
                break;
            case 1:
                // The presenter is told to save the welcome flag right after the welcome screen is
                // started.
                WelcomeActivity.start(this);
                ((SplashPresenter) presenter).saveShowWelcome();
                finish();
                break;
            case 2:
                LoginActivity.start(this);
                finish();
                break;
            // Code 3 keeps the splash open and shows a non-cancelable dialog whose only button
            // ends the process.
            case 3:
                showLoginErrorDialog();
                break;
        }
    }

    private void showLoginErrorDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.login_error))
                .setPositiveButton(getString(R.string.i_know_the), (dialog, which) -> exitApp(dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Kills the current process outright instead of finishing activities; both dialog arguments
     * are ignored.
     */
    private static void exitApp(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void showAgreementDialog() {
        AgreeDialog agreeDialog = new AgreeDialog(this);
        agreeDialog.setListener(new AgreeDialog.AgreeListener() {
            @Override
            public void onAgree() {
                ((SplashPresenter) presenter).saveAgreePrivacy();
                ((SplashPresenter) presenter).start(Message.obtain(SplashActivity.this));
            }

            @Override
            public void onDisagree() {
                // Declining only finishes the splash; saveAgreePrivacy is not called, so
                // isAgreePrivacy stays as it was.
                finish();
            }
        });
        agreeDialog.show();
    }

    @Override
    public SplashPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Text messages from the presenter are dropped on this screen.
     */
    @Override
    public void showMessage(String msg) {
    }

    ////////////////////////////////////EventBus////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message msg) {
        if (msg.what == ApiCallback.WHAT_REMOTE_LOGIN) {// 接收分发的消息
            ActivityStack.handleRemoteLogin(this, msg);
        }
    }
}
