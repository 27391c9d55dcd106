/*
 * Shows and toggles one on/off setting, vagueSwitch, for one friend. initData reads the FriendBean
 * and asks the presenter for the friend's ChildConfigBean. A what-1 reply stores it in childConfig
 * and draws the switch icon, while a what-0 message fetches the settings again. Tapping the icon
 * sends the flipped value with setConfig, and the icon changes only after a later what-1 reply.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.entity.ChildConfigBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.presenter.UseTimeStateSettingPresenter;
import com.jakewharton.rxbinding4.view.RxView;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UseTimeStateSettingActivity extends BaseActivity<UseTimeStateSettingPresenter> implements IView {
    private FriendBean friendBean;
    /**
     * Null until the first what-1 reply; onSwitchClick reads it to choose the value it sends.
     */
    private ChildConfigBean childConfig;

    public static void start(Activity activity, FriendBean friendBean) {
        Intent intent = new Intent(activity, UseTimeStateSettingActivity.class);
        intent.putExtra("FRIEND_BEAN", friendBean);
        activity.startActivity(intent);
    }

    @BindView(R.id.switch_img)
    ImageView switch_img;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_use_time_state_setting;
    }

    @Override
    public UseTimeStateSettingPresenter createPresenter() {
        return new UseTimeStateSettingPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.what) {
            case 0:
                // Fetches the settings again; the reply returns as what 1 and redraws the icon.
                presenter.getSetInfo(Message.obtain(this), friendBean.getFriendUserId());
                break;
            case  1:
                childConfig = (ChildConfigBean) message.obj;
                // A value of 0 shows the off icon, and any other value shows the on icon.
                if(childConfig.getVagueSwitch() == 0) {
                    switch_img.setImageResource(R.drawable.switch_off_icon);
                } else {
                    switch_img.setImageResource(R.drawable.switch_on_icon);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        // getFriendUserId is called on this without a check, so start() must have passed a friend
        // under the same key.
        friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        //获取设置
        presenter.getSetInfo(Message.obtain(this), friendBean.getFriendUserId());
        // Clicks are bound after the first request goes out; until its reply arrives,
        // onSwitchClick returns early.
        bindSwitchClick();
    }

    private void bindSwitchClick() {
        // Only the first tap in each 1-second window reaches onSwitchClick.
        RxView.clicks(switch_img).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onSwitchClick);
    }

    private void onSwitchClick(Unit event) throws Throwable {
        // The icon does not change here. It only updates once the settings are reloaded. A tap
        // before childConfig has loaded sends nothing.
        if (childConfig == null) return;
        ToastHelper.showLong("已发送请求，正在等待孩子端操作");
        // Math.abs(v - 1) turns 0 into 1 and 1 into 0, and 2 would also give 1.
        presenter.setConfig(Message.obtain(this), "vagueSwitch", Math.abs(childConfig.getVagueSwitch()-1)
                , friendBean.getFriendUserId());
    }

    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        // Sticky main-thread subscriber; every what value other than WHAT_REMOTE_LOGIN is ignored.
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            //收结果
            ActivityStack.handleRemoteLogin(this, message);
        }
    }
}
