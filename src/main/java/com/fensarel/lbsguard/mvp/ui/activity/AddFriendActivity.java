/*
 * Shows the friend code that another device uses to bind to this account. initData binds the
 * throttled clicks, fills the intro text and then asks the presenter for the code. Result what 1
 * carries the code as a String. It is rendered as a 156×156 QR bitmap with the launcher icon
 * passed as its logo, and as HTML password text that copies the code on long press. Result what 2
 * returns OK and closes. The bind button only closes the screen, and tapping the intro text copies
 * a download link.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.ClipboardUtils;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SpUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.presenter.AddFriendPresenter;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFriendActivity extends BaseActivity implements IView {
    @BindView(R.id.first_content)
    TextView first_content;
    @BindView(R.id.qr_password_text)
    TextView qr_password_text;
    @BindView(R.id.second_content)
    TextView second_content;
    @BindView(R.id.qr_image)
    ImageView qr_image;
    @BindView(R.id.bind_friend_btn)
    ImageView bind_friend_btn;
    private int status = 0;
    /**
     * Default link to copy. copyShareUrl overwrites it with the configured link when one exists,
     * and the field keeps that value afterwards.
     */
    private String shareUrl = "https://share.example/#";

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_add_friend;
    }

    /**
     * Empty override, so no loading indicator appears on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initData(Bundle bundle) {
        EventBusHelper.register(this);

        EventBusHelper.register(this);
        // Clicks and the intro text are set up before the request, so they do not depend on the
        // code arriving.
        bindClicks();
        showFirstContent();
        ((AddFriendPresenter) presenter).requestFriendCode(Message.obtain(this));
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public AddFriendPresenter createPresenter() {
        return new AddFriendPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String error) {
        LogUtils.log(error);
        AppHelper.showText(error);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.what) {
            case 1:
                // obj must be the code String. The QR image and the password text both show this
                // same value.
                String code = (String) message.obj;
                Bitmap bitmap = com.uuzuche.lib_zxing.activity.CodeUtils.createImage(code, 156, 156,
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                qr_password_text.setText(Html.fromHtml(getString(R.string.password_text, code)));
                // Copies the raw code, not the formatted HTML text. Returning false leaves the
                // long click unconsumed.
                qr_password_text.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardUtils.copyText(AddFriendActivity.this, code);
                        ToastHelper.showShort("绑定密码已复制");
                        return false;
                    }
                });
                qr_image.setImageBitmap(bitmap);
                break;
            case 2:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void bindClicks() {
        // throttleFirst lets the first click in each one-second window through and drops the rest.
        // Taps at 0 s, 0.4 s and 1.2 s yield handlers at 0 s and 1.2 s.
        RxView.clicks(bind_friend_btn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> {
            onBindClick(event);
        });

        RxView.clicks(first_content).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> {
            copyShareUrl(event);
        });
    }

    /**
     * Closes without setting a result, unlike what 2 in handleMessage.
     */
    private void onBindClick(Unit event) throws Throwable {

        finish();
    }

    /**
     * Reads the stored config under "sp_key_config". Any exception is printed and swallowed, so
     * the success toast is then skipped and the subscription is not broken.
     */
    private void copyShareUrl(Unit event) throws Throwable {
        try {
            // the configured download link, when present, replaces the default one
            ConfigBean configBean = (ConfigBean) SpUtils.getObject(LbsApp.getContext(), "sp_key_config");
            if (configBean != null && !TextUtils.isEmpty(configBean.getDownLoadshareUrl())) {
                shareUrl = configBean.getDownLoadshareUrl();
            }
            ClipboardUtils.copyText(this, shareUrl);
            ToastHelper.showShort("链接复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The string resource is parsed as HTML, so markup in it is rendered.
     */
    private void showFirstContent() {
        first_content.setText(Html.fromHtml(getString(R.string.first_content)));

    }

    /**
     * Handles only sticky remote-login events, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, message);
        }
    }
}
