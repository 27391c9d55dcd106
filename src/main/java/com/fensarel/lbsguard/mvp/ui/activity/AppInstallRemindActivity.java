/*
 * Shows and toggles the new-app reminder switch for one bound child. It must be started through
 * start() with a FriendBean. initData loads that child's config by friend user id. Result what 1
 * stores the config and sets the switch image, and a click sends the flipped value through
 * setAppRemind. Result what 0 then reloads the config, so the image follows the saved state rather
 * than a local guess. Clicks are throttled to one per second and ignored until a config has
 * loaded.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.mvp.model.entity.ChildConfigBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.presenter.AppInstallRemindPresenter;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppInstallRemindActivity extends BaseActivity implements IView {
    @BindView(R.id.switch_img)
    ImageView switch_img;

    private ChildConfigBean childConfig;
    private FriendBean friend;

    /**
     * The extra is read back with getSerializableExtra under the same "FRIEND_BEAN" key.
     */
    public static void start(Context context, FriendBean friend){
        Intent intent = new Intent(context, AppInstallRemindActivity.class);
        intent.putExtra("FRIEND_BEAN", friend);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_app_install_remind;
    }

    @Override
    public void initData(Bundle bundle) {
        EventBusHelper.register(this);
        // Without the extra, friend is null and the following call throws, so start() is the
        // required entry point.
        friend = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        ((AppInstallRemindPresenter) presenter).loadSetInfo(Message.obtain(this), friend.getFriendUserId());
        bindClicks();

    }

    @Override
    public AppInstallRemindPresenter createPresenter() {
        return new AppInstallRemindPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String error) {
        AppHelper.showText(error);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.what) {
            case 0:
                ((AppInstallRemindPresenter) presenter).loadSetInfo(Message.obtain(this), friend.getFriendUserId());
                break;
            case 1:
                childConfig = (ChildConfigBean) message.obj;
                // Only 0 shows off; any other value shows on.
                if(childConfig.getNewAppSwitch()==0){
                    switch_img.setImageResource(R.drawable.switch_off_icon);
                }else{
                    switch_img.setImageResource(R.drawable.switch_on_icon);
                }
                break;
            default:
                break;
        }
    }

    private void bindClicks() {
        RxView.clicks(switch_img).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> {
            onSwitchClick(event);
        });
    }

    /**
     * Math.abs(v - 1) turns 0 into 1 and 1 into 0. A stored value such as 2 would send 1, which
     * keeps the switch on.
     */
    private void onSwitchClick(Unit event) throws Throwable {
        if (childConfig == null) {
            return;
        }
        // flips newAppSwitch between 0 and 1
        ((AppInstallRemindPresenter) presenter).setAppRemind(Message.obtain(this), "newAppSwitch", Math.abs(childConfig.getNewAppSwitch()-1), friend.getFriendUserId());
    }

    /**
     * Sticky remote-login events are handed to ActivityStack on the main thread; other what values
     * are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, message);
        }
    }
}
