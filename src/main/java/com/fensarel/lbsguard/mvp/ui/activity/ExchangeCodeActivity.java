/*
 * Screen where the user types a code and redeems it through ExchangeCodePresenter. The button's
 * click handler, wrapped by DotOnclickListener, checks the field and sends its text. The reply
 * comes back through handleMessage, where what 1 shows a success toast and other values are
 * ignored. A sticky EventBus subscriber handles the remote-login message.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.presenter.ExchangeCodePresenter;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeCodeActivity extends BaseActivity implements IView {

    @BindView(R.id.input_area_name)
    EditText input_area_name;

    @BindView(R.id.codeToEnergy_btn)
    Button codeToEnergy_btn;

    public static void start(Activity context) {
        Intent intent = new Intent(context, ExchangeCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData( Bundle savedInstanceState) {
        // Registered before the click handler is set, so a sticky remote-login message is
        // delivered as soon as the screen is set up.
        EventBusHelper.register(this);

        codeToEnergy_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast and sends nothing; any other text, including spaces
                // only, is sent unchanged.
                if(!TextUtils.isEmpty(input_area_name.getText().toString())){
                    ((ExchangeCodePresenter) presenter).exchangeCode(Message.obtain(ExchangeCodeActivity.this), input_area_name.getText().toString());
                }else{
                    ToastHelper.showLong("请输入能量兑换码");
                }
            }
        }));
    }

    /**
     * Declared as IPresenter, but the click handler casts presenter to ExchangeCodePresenter, so
     * newPresenter must keep returning that type.
     */
    @Override
    public IPresenter createPresenter() {
        return newPresenter();
    }

    public ExchangeCodePresenter newPresenter() {
        return new ExchangeCodePresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String msg) {
        LogUtils.log(msg);
        AppHelper.showText(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        // Every reply is logged before it is dispatched on what.
        LogUtils.log(msg);
        switch (msg.what) {
           case 1:
               ToastHelper.showLong("兑换成功");
               break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_exchange_code;
    }

    /**
     * 接收结果【接收传递消息】
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message message) {
        // Passes the remote-login message to ActivityStack.handleRemoteLogin; any other what is
        // ignored.
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, message);
        }
    }
}
