/*
 * Shows and edits location settings for the friend passed in the FRIEND_BEAN extra, which start()
 * sets. initData asks the presenter for the current ChildConfigBean; the reply arrives in
 * handleMessage, is kept in childConfig and is painted by applyConfig. Each tap sends one field
 * name and a new value through presenter.saveConfig and changes no view itself, so the screen only
 * changes when a new config arrives as a what-1 message. Taps made before the first config arrives
 * are ignored.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.mvp.model.entity.ChildConfigBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.presenter.LocationSettingPresenter;
import com.fensarel.lbsguard.mvp.ui.View.LocationTimeDialog;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationSettingActivity extends BaseActivity<LocationSettingPresenter> implements IView {

    @BindView(R.id.location_switch_img)
    ImageView location_switch_img;

    @BindView(R.id.low_battery_mode_view)
    RelativeLayout low_battery_mode_view;

    @BindView(R.id.low_battery_mode_text)
    TextView low_battery_mode_text;

    @BindView(R.id.low_battery_check_box)
    ImageView low_battery_check_box;

    @BindView(R.id.precise_mode_view)
    RelativeLayout precise_mode_view;

    @BindView(R.id.precise_mode_text)
    TextView precise_mode_text;

    @BindView(R.id.precise_mode_check_box)
    ImageView precise_mode_check_box;

    @BindView(R.id.location_notify_switch)
    ImageView location_notify_switch;

    @BindView(R.id.history_switch)
    ImageView history_switch;

    @BindView(R.id.history_time_text)
    TextView history_time_text;

    private FriendBean friendBean;

    private ChildConfigBean childConfig;

    /**
     * Opens this screen with the extra that initData needs. initData reads the friend id without a
     * null check, so the extra must be present.
     */
    public static void start(Activity activity, FriendBean friendBean) {
        Intent intent = new Intent(activity, LocationSettingActivity.class);
        intent.putExtra("FRIEND_BEAN", friendBean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_location_setting; //设置布局id
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");

        // The first load of the config. applyConfig runs only once a what-1 message carries the
        // result.
        presenter.loadSetInfo(Message.obtain(this), friendBean.getFriendUserId());

        bindClicks();
    }

    @Override
    public LocationSettingPresenter createPresenter() {
        return new LocationSettingPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // what 0 requests the config again, and what 1 carries the config to keep and display.
        // Other codes are only logged.
        switch (message.what) {
            case 0:
                presenter.loadSetInfo(Message.obtain(this), friendBean.getFriendUserId());
                break;
            case 1:
                // The click handlers below read this field, and until it is set here they send
                // nothing.
                childConfig = (ChildConfigBean) message.obj;
                applyConfig(childConfig);
                break;
        }
    }

    private void applyConfig(ChildConfigBean config) {
        // locateSwitch 0 shows off, and any other value shows on.
        if (config.getLocateSwitch() == 0) {
            location_switch_img.setImageResource(R.drawable.switch_off_icon);
        } else {
            location_switch_img.setImageResource(R.drawable.switch_on_icon);
        }

        // Mode 1 highlights the low-battery row in blue and greys the precise row. Any other mode,
        // such as 2, highlights the precise row instead.
        if (config.getLocateMode() == 1) {
            //低电模式
            low_battery_mode_text.setTextColor(Color.parseColor("#0EA6FF"));
            low_battery_check_box.setColorFilter(Color.parseColor("#0EA6FF"));
            precise_mode_text.setTextColor(Color.parseColor("#333333"));
            precise_mode_check_box.setColorFilter(Color.parseColor("#CCCCCC"));
        } else {
            //精准模式
            low_battery_mode_text.setTextColor(Color.parseColor("#333333"));
            low_battery_check_box.setColorFilter(Color.parseColor("#CCCCCC"));
            precise_mode_text.setTextColor(Color.parseColor("#0EA6FF"));
            precise_mode_check_box.setColorFilter(Color.parseColor("#0EA6FF"));
        }

        // locateNote and locateTrack treat only 1 as on and every other value as off, the reverse
        // default of locateSwitch.
        if (config.getLocateNote() == 1) {
            location_notify_switch.setImageResource(R.drawable.switch_on_icon);
        } else {
            location_notify_switch.setImageResource(R.drawable.switch_off_icon);
        }

        if (config.getLocateTrack() == 1) {
            history_switch.setImageResource(R.drawable.switch_on_icon);
        } else {
            history_switch.setImageResource(R.drawable.switch_off_icon);
        }
        // The save time is formatted into the save_history_time string resource.
        history_time_text.setText(getString(R.string.save_history_time, config.getTrackSaveTime()));
    }

    private void bindClicks() {
        // Only the first click in each one-second window is passed on, so a fast double tap sends
        // one save.
        RxView.clicks(location_switch_img)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onLocateSwitchClick(event));
        RxView.clicks(low_battery_mode_view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onLowBatteryModeClick(event));
        RxView.clicks(precise_mode_view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onPreciseModeClick(event));
        RxView.clicks(location_notify_switch)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onNotifySwitchClick(event));
        RxView.clicks(history_switch)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onHistorySwitchClick(event));
        RxView.clicks(history_time_text)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onHistoryTimeClick(event));
    }

    // the switch values are 0 or 1, so abs(value - 1) flips them
    private void onLocateSwitchClick(Unit event) throws Throwable{
        // Without a loaded config there is no current value to flip, so the tap is dropped.
        if (childConfig == null) return;
        presenter.saveConfig(Message.obtain(this),
                "locateSwitch",
                Math.abs(childConfig.getLocateSwitch() - 1),
                friendBean.getFriendUserId());
    }

    private void onLowBatteryModeClick(Unit event) throws Throwable{
        if (childConfig == null) return;
        // Sends only when the mode would change. Any mode other than 1, including 0, counts as a
        // change.
        if (childConfig.getLocateMode() != 1) {
            presenter.saveConfig(Message.obtain(this),
                    "locateMode",
                    1,
                    friendBean.getFriendUserId());
        }
    }

    private void onPreciseModeClick(Unit event) throws Throwable{
        if (childConfig == null) return;
        // Same rule for mode 2: the save is skipped only when the mode is already 2.
        if (childConfig.getLocateMode() != 2) {
            presenter.saveConfig(Message.obtain(this),
                    "locateMode",
                    2,
                    friendBean.getFriendUserId());
        }
    }

    private void onNotifySwitchClick(Unit event) throws Throwable{
        if (childConfig == null) return;
        presenter.saveConfig(Message.obtain(this),
                "locateNote",
                Math.abs(childConfig.getLocateNote() - 1),
                friendBean.getFriendUserId());
    }

    private void onHistorySwitchClick(Unit event) throws Throwable{
        if (childConfig == null) return;
        presenter.saveConfig(Message.obtain(this),
                "locateTrack",
                Math.abs(childConfig.getLocateTrack() - 1),
                friendBean.getFriendUserId());
    }

    private void onHistoryTimeClick(Unit event) throws Throwable{
        showTimeDialog();
    }

    /**
     * The hour chosen in the dialog is sent straight to saveTrackTime. No childConfig check
     * happens here, because no current value is read.
     */
    public void showTimeDialog() {
        LocationTimeDialog dialog = new LocationTimeDialog(this);
        dialog.setListener(hour -> {
            saveTrackTime(hour);
        });
        dialog.show();
    }

    private void saveTrackTime(int hour) {
        // Sent under the key trackSaveTime. The label changes only once a later config is applied.
        presenter.saveConfig(Message.obtain(this),
                "trackSaveTime",
                hour,
                friendBean.getFriendUserId());
    }

    /**
     * Left empty, so no loading indicator is shown while requests run.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Sticky subscription on the main thread. Only the remote-login code is passed, with this
     * activity, to ActivityStack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message message) {
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, message);
        }
    }
}
