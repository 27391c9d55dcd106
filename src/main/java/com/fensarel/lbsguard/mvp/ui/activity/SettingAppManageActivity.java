/*
 * Lets the user pick one usage-limit mode for a list of apps handed over by the caller, and saves
 * it through SettingAppManagePresenter. initData reads the list and friend id from the Intent,
 * wires throttled clicks, fills a four-column grid and asks the presenter for the stored config of
 * the first app. Replies reach handleMessage: what 1 loads the mode into the switches, and what 0
 * returns RESULT_OK and closes. The three switch images and the time picker all edit the shared
 * limitMode and limitSeconds, which the action-bar right icon then sends.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.mvp.Message;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.entity.AllApplicationBean;
import com.fensarel.lbsguard.mvp.presenter.SettingAppManagePresenter;
import com.fensarel.lbsguard.mvp.ui.View.AppTimeDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.AllApplicationAdapter;
import com.mengmu.parents.R;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

public class SettingAppManageActivity extends BaseActivity implements IView {

    @BindView(R.id.action_bar)
    ActionBarCommon action_bar;
    @BindView(R.id.set_app_list_recycler)
    RecyclerView set_app_list_recycler;
    @BindView(R.id.no_limit_time_tv)
    TextView no_limit_time_tv;
    @BindView(R.id.no_limit_on_the_img)
    ImageView no_limit_on_the_img;
    @BindView(R.id.the_daily_limit_img)
    ImageView the_daily_limit_img;
    @BindView(R.id.pro_no_to_use_img)
    ImageView pro_no_to_use_img;
    private AllApplicationAdapter adapter;
    private List<AllApplicationBean> applications;

    private String friendId;

    /**
     * The list is cast to Serializable, so the caller's List implementation must be serializable.
     * Request code 5001 lets the caller match the RESULT_OK set when the save reply arrives.
     */
    public static void start(Activity activity, List<AllApplicationBean> list, String friendId) {
        Intent intent = new Intent(activity, SettingAppManageActivity.class);
        intent.putExtra("SELECT_APP", (Serializable) list);
        intent.putExtra("SELECT_FRIEND_ID", friendId);
        activity.startActivityForResult(intent, 5001);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setting_app_manage;
    }

    /**
     * Last picked duration in seconds, kept even while the time switch is off so that turning it
     * on again restores it; the default 28740 works out to 7 h 59 min (7*3600 + 59*60).
     */
    private int limitSeconds = 28740;

    /**
     * Ids of the three switch images that exclude each other; updateSwitchIcons walks only this
     * array, so a new mode switch must be added here to be turned off when another is chosen.
     */
    private int[] switchIds = new int[]{
            R.id.no_limit_on_the_img,
            R.id.the_daily_limit_img,
            R.id.pro_no_to_use_img,
    };

    /**
     * 0 leaves every switch off; since the three switches share this one field, only one mode can
     * be active at a time.
     */
    private int limitMode = 0; // >0时为限制时间大小 -1 为禁止使用 -2 为每天限制和no_limit_time_tv配置相同

    /**
     * applications must not be empty: the config load here uses only the first entry, while the
     * save sends every entry the grid shows.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Registering first lets a sticky remote-login event that was already posted reach
        // resultMessage as soon as the screen opens.
        EventBusHelper.register(this);
        // A missing extra leaves applications null and the get(0) below throws; the unchecked cast
        // relies on start having put a list of AllApplicationBean.
        applications = (List<AllApplicationBean>) getIntent().getSerializableExtra("SELECT_APP");
        friendId = getIntent().getStringExtra("SELECT_FRIEND_ID");

        bindClicks();
        setupRecycler();
        ((SettingAppManagePresenter) presenter).loadAppConfig(Message.obtain(this), applications.get(0).getUserDeviceApplicationId());
    }

    public SettingAppManagePresenter newPresenter() {
        return new SettingAppManagePresenter(AppHelper.obtainAppComponent(this));
    }

    private void setupRecycler() {
        adapter = new AllApplicationAdapter(R.layout.setting_app_manage_item);
        // Four columns; the adapter shows the same list object that saveLimit later reads its ids
        // from.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        set_app_list_recycler.setLayoutManager(gridLayoutManager);
        set_app_list_recycler.setAdapter(adapter);
        adapter.setList(applications);
    }

    private void bindClicks() {
        // throttleFirst of one second keeps the first tap and drops others within that second, so
        // a quick double tap neither saves twice nor flips a switch on and straight back off.
        RxView.clicks(action_bar.getRightIconView()).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> saveLimit(event));
        RxView.clicks(no_limit_time_tv).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> showTimePicker(event));
        RxView.clicks(no_limit_on_the_img).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> onNoLimitClick(event));
        RxView.clicks(the_daily_limit_img).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> onDailyLimitClick(event));
        RxView.clicks(pro_no_to_use_img).throttleFirst(1L, TimeUnit.SECONDS).subscribe(event -> onProNoUseClick(event));
    }

    /**
     * Saves every entry by getApplicationId, while the load in initData used
     * getUserDeviceApplicationId of the first entry.
     */
    private void saveLimit(Unit event) throws Throwable {
        String[] ids = new String[applications.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = applications.get(i).getApplicationId();
        ((SettingAppManagePresenter) presenter).modifyConfig(Message.obtain(this), ids, limitMode, friendId);
    }

    private void showTimePicker(Unit event) throws Throwable {
        // The dialog is seeded with whatever the text view shows now, whether that text came from
        // this picker or from handleMessage.
        AppTimeDialog appTimeDialog = new AppTimeDialog(this, no_limit_time_tv.getText().toString());
        appTimeDialog.setListener(new AppTimeDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(int hour, int minute) {
                // For hour 2 and minute 5 the text becomes 2小时05分 and limitSeconds becomes 2*3600
                // + 5*60 = 7500.
                no_limit_time_tv.setText(String.format("%01d小时%02d分", hour, minute));
                limitSeconds = hour * 60 * 60 + minute * 60;

                // Only while the time limit is on does limitMode follow it at once; otherwise the
                // picked time is kept for its switch.
                if (limitMode > 0) {
                    limitMode = limitSeconds;
                }
            }
        });
        appTimeDialog.show();
    }

    private void onNoLimitClick(Unit event) throws Throwable {
        if (limitSeconds == -1) {
            ToastHelper.showLong("请设置限制时间");
            return;
        }

        // When the time limit is on, this turns every switch off; otherwise limitMode takes
        // limitSeconds, so from mode -2 with 7500 stored it becomes 7500 and the daily switch goes
        // off.
        if (limitMode > 0) {
            limitMode = 0;
            updateSwitchIcons(-999);
        } else {
            limitMode = limitSeconds;
            updateSwitchIcons(R.id.no_limit_on_the_img);
        }
    }

    private void onDailyLimitClick(Unit event) throws Throwable {
        // Choosing -2 replaces any time or -1 mode, but limitSeconds is untouched, so switching
        // the time limit back on later restores the same duration.
        if (limitMode == -2) {
            limitMode = 0;
            updateSwitchIcons(-999);
        } else {
            limitMode = -2;
            updateSwitchIcons(R.id.the_daily_limit_img);
        }
    }

    private void onProNoUseClick(Unit event) throws Throwable {
        // Same toggle for mode -1; a second click resets limitMode to 0 with all switches off.
        if (limitMode == -1) {
            limitMode = 0;
            updateSwitchIcons(-999);
        } else {
            limitMode = -1;
            updateSwitchIcons(R.id.pro_no_to_use_img);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be an Integer; 0 or any value not matched below, such as -3, sets
                // limitMode but leaves the switches as they were.
                limitMode = (Integer) msg.obj;
                if (limitMode == -1) {
                    updateSwitchIcons(R.id.pro_no_to_use_img);
                } else if (limitMode == -2) {
                    updateSwitchIcons(R.id.the_daily_limit_img);
                } else if (limitMode > 0) {
                    updateSwitchIcons(R.id.no_limit_on_the_img);
                    // Copying into limitSeconds keeps the loaded duration for a later off-then-on
                    // toggle; for 5400 the text reads 1小时30分钟.
                    limitSeconds = limitMode;

                    no_limit_time_tv.setText(String.format("%d小时%d分钟", limitMode / 60 / 60, (limitMode % 3600) / 60));
                }
                break;
            case 0:
                // The caller that used request code 5001 gets RESULT_OK only through this branch.
                setResult(RESULT_OK);
                finish();
                break;
            default:
        }
    }

    @Override
    public SettingAppManagePresenter createPresenter() {
        return newPresenter();
    }

    // Shows the switch with the given id as on and all others as off; an id not in the list turns all off.
    private void updateSwitchIcons(int showIcon) {
        for (int i = 0; i < switchIds.length; i++) {
            ImageView appSwitchView = findViewById(switchIds[i]);
            if (switchIds[i] == showIcon) {
                appSwitchView.setImageResource(R.drawable.switch_on_icon);
            } else {
                appSwitchView.setImageResource(R.drawable.switch_off_icon);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        LogUtils.log(msg);
        AppHelper.showText(msg);
    }

    ////////////////////////////////////EventBus////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message msg) {
        // Only the remote-login code is handled, by passing this activity and the message to
        // ActivityStack; other codes are ignored.
        if (msg.what == ApiCallback.WHAT_REMOTE_LOGIN) {// 接收分发的消息
            ActivityStack.handleRemoteLogin(this, msg);
        }
    }
}
