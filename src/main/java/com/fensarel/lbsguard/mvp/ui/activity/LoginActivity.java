/*
 * Runs phone-number login with an SMS code and an agreement checkbox. Clicks on the code button,
 * login button and agreement row go through throttled handlers that pass the typed text to the
 * presenter. The presenter answers through handleMessage: 0 starts the countdown, 1 updates or
 * ends it, 2 opens the main screen and closes this one, and 4 reports a failure. Two flags let the
 * phone and code watchers track only their first edit, and agreed is flipped by the checkbox and
 * sent with each login request.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.fensarel.lbsguard.app.analytics.EventTracker;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.presenter.LoginPresenter;
import com.jakewharton.rxbinding4.view.RxView;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements IView {

    @BindView(R.id.input_phone) EditText mPhoneEditText;
    @BindView(R.id.login_input_code) EditText mCodeEditText;
    @BindView(R.id.login_button_code) TextView mCodeButton;
    @BindView(R.id.login_button) Button mLoginButton;
    @BindView(R.id.login_text_time) TextView mTimeTextView;
    @BindView(R.id.login_layout_agree) RelativeLayout mAgreeLayout;
    @BindView(R.id.login_image_agree) ImageView mAgreeImageView;
    @BindView(R.id.login_text_agreement) TextView mAgreeTextView;
    @BindView(R.id.invite_code_ed) EditText invite_code_ed;

    /**
     * 输入手机号状态 0默认 1已输入
     */
    private int phoneInputState = 0;
    /**
     * 输入验证码 0默认 1已输入
     */
    private int codeInputState = 0;

    /**
     * 同意用户协议
     */
    private boolean agreed = false;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * A null context is ignored rather than throwing.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 清空任务栈并打开登录页
     */
    public static void restartTask(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task and makes this login screen
        // its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        EventBusHelper.clear();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        initListeners();
        // initAgreement also enables the login button, so the agreement tick is only passed along
        // with login and not checked here.
        initAgreement();
    }

    private void initListeners() {
        // 监听手机号码输入
        mPhoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag makes this a one-shot: only the first edit tracks the event and colours
                // the code button. Later edits, even clearing the field, leave the colour.
                if (phoneInputState == 0) {
                    EventTracker.track("2002003", "用户输入手机号码");
                    mCodeButton.setTextColor(Color.parseColor("#2DA7FF"));
                    phoneInputState = 1;
                }
            }
        });

        // 监听验证码输入
        mCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same one-shot flag as the phone watcher, for the code field.
                if (codeInputState == 0) {
                    EventTracker.track("2002005", "用户输入验证码");
                    codeInputState = 1;
                }
            }
        });
        // Throttle windows differ: 3 s for sending a code, 2 s for login and 1 s for the checkbox.
        // Later clicks inside a window are dropped.
        RxView.clicks(mCodeButton).throttleFirst(3L, TimeUnit.SECONDS).subscribe(e -> onSendCodeClick(e));
        RxView.clicks(mLoginButton).throttleFirst(2L, TimeUnit.SECONDS).subscribe(e -> onLoginClick(e));
        RxView.clicks(mAgreeLayout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(e -> onAgreeClick(e));

    }

    /**
     * 发送验证码
     */
    private void onSendCodeClick(Unit e) throws Throwable {
        // The phone text is passed as typed, with no checks here.
        EventTracker.track("2002004", "用户点击发送验证码");
        ((LoginPresenter) presenter).requestSmsCode(Message.obtain(this), mPhoneEditText.getText().toString());
    }

    /**
     * 登陆按钮
     */
    private void onLoginClick(Unit e) throws Throwable {
        // Phone, code, invite code and the agreed flag go out in one call, even when agreed is
        // false.
        EventTracker.track("2002006", "用户点击登录");
        ((LoginPresenter) presenter).login(Message.obtain(this), mPhoneEditText.getText().toString(), mCodeEditText.getText().toString(), invite_code_ed.getText().toString(),
            agreed);
    }

    /**
     * 同意用户协议按钮
     */
    private void onAgreeClick(Unit e) throws Throwable {
        EventTracker.track("2002007", "用户点击已阅读并同意按钮");
        // The icon is chosen from the old value before the flip: from false it shows the ticked
        // image, from true the unticked one.
        mAgreeImageView.setImageResource(agreed ? R.drawable.no_select_icon : R.drawable.agreen_login_icon);
        agreed = !agreed;
    }

    private void initAgreement() {
        SpannableString ss = new SpannableString("已阅读并同意《用户协议》、《隐私政策》");
        // Span ranges are char offsets into the text. 6 to 12 covers the first bracketed title and
        // 13 to 19 the second, leaving the separator at 12 uncoloured.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2494E5")), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2494E5")), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each clickable span opens WebActivity with a title and page; updateDrawState keeps the
        // link colour and drops the default underline.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(LoginActivity.this, "用户协议", "https://service.example/parent/UserProtocol.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2494E5"));
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(LoginActivity.this, "隐私政策", "https://service.example/parent/yinsi.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2494E5"));
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAgreeTextView.setText(ss);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        mAgreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mLoginButton.setEnabled(true);
    }

    public LoginPresenter newPresenter() {
        return new LoginPresenter(AppHelper.obtainAppComponent(this), this);
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // 0 starts the countdown, 1 is a countdown tick, 2 is login success and 4 is login
        // failure; other codes are ignored.
        switch (message.what) {
            case 0:
                startCountdown();
                break;
            case 1:
                // If either view is gone, the tick is dropped.
                if (mCodeButton == null || mTimeTextView == null) {
                    break;
                }
                // An empty tick string ends the countdown: the send button returns and the timer
                // hides. Otherwise the string fills the time format.
                if (TextUtils.isEmpty(message.str)) {
                    mCodeButton.setVisibility(View.VISIBLE);
                    mTimeTextView.setVisibility(View.GONE);
                } else {
                    mTimeTextView.setText(getString(R.string.login_left_time_text, message.str));
                }
                break;
            case 2:
                // finish removes login from the back stack, so back does not return here.
                NewMainActivity.start(this);
                finish();
                break;
            case 4:
                ToastHelper.showLong("登陆失败请稍后重试");
                break;
            default:
                break;
        }
    }

    private void startCountdown() {
        // Swaps the send button for the timer text; case 1 in handleMessage swaps them back when
        // the countdown ends.
        mCodeButton.setVisibility(View.GONE);
        mTimeTextView.setVisibility(View.VISIBLE);
        mLoginButton.setEnabled(true);
        ((LoginPresenter) presenter).startCountdown(Message.obtain(this));
    }
}
