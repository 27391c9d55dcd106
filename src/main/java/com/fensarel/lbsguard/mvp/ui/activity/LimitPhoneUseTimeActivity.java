/*
 * Lets the user set a lock duration and an unlock duration for the friend passed in the
 * FRIEND_BEAN extra, and turn each one on or off. On every resume the presenter is asked for the
 * current settings. The reply arrives in handleMessage, which keeps it in lockInfo and copies it
 * into the switch flags, the hour and minute fields, the second totals and the labels. Switch taps
 * and the duration dialogs then send setLock or setUnlock with lockInfo's id, so nothing is sent
 * until that first reply has come.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.GetLockInfoBean;
import com.fensarel.lbsguard.mvp.presenter.LimitPhoneUseTimePresenter;
import com.fensarel.lbsguard.mvp.ui.View.LimitPhoneUseDialog;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LimitPhoneUseTimeActivity extends BaseActivity<LimitPhoneUseTimePresenter> implements IView {

    /**
     * Read from the intent in initData. When it is null, no lock info is ever requested.
     */
    private FriendBean friendBean;

    @BindView(R.id.lock_mode_layout)
    RelativeLayout lock_mode_layout;

    @BindView(R.id.unlock_mode_layout)
    RelativeLayout unlock_mode_layout;

    @BindView(R.id.lock_time_tv)
    TextView lock_time_tv;

    @BindView(R.id.unlock_time_tv)
    TextView unlock_time_tv;

    @BindView(R.id.lock_off_img)
    ImageView lock_off_img;

    @BindView(R.id.unlock_off_img)
    ImageView unlock_off_img;


    /**
     * Last chosen or loaded durations, split into hours and minutes. They seed the dialogs so each
     * one opens at the current value.
     */
    private int lockHour = 0;
    private int lockMinute = 0;
    private int unlockHour = 0;
    private int unlockMinute = 0;
    /**
     * Mirror the switch images: each toggle flips the flag and the image together, and updateViews
     * overwrites both from server values 0 and 1.
     */
    private Boolean lockEnabled = false;
    private Boolean unlockEnabled = false;
    /**
     * Null until the first what-1 reply with a payload. Every request that needs an id checks it
     * first.
     */
    private GetLockInfoBean lockInfo;
    /**
     * Durations in seconds as sent to the presenter; for example, 1 hour 30 minutes is 5400.
     */
    private int lockSeconds = 0;
    private int unlockSeconds = 0;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_limit_phone_use_time; //设置布局id
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");

        bindClicks();
    }

    private void bindClicks() {
        // Each view passes on only the first click in any one-second window, so a quick double tap
        // sends one request, not two.
        RxView.clicks(lock_off_img)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onLockSwitchClick(event));
        RxView.clicks(lock_mode_layout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onLockTimeClick(event));
        RxView.clicks(unlock_off_img)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onUnlockSwitchClick(event));
        RxView.clicks(unlock_mode_layout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onUnlockTimeClick(event));
    }

    private void onLockSwitchClick(Unit event) throws Throwable{
        // The switch can only be toggled once the label shows a duration. With an empty label, a
        // toast appears and the duration dialog opens instead.
        if (!TextUtils.isEmpty(lock_time_tv.getText().toString())) {
            if (lockEnabled) {
                lockEnabled = false;
                lock_off_img.setImageResource(R.drawable.switch_off_icon);
            } else {
                lockEnabled = true;
                lock_off_img.setImageResource(R.drawable.switch_on_icon);
            }
            // The flag and image change even while lockInfo is still null. In that case nothing is
            // sent, and the next what-1 reply sets them again.
            if (lockInfo != null) {
                presenter.setLock(Message.obtain(this), lockInfo.getId(), lockEnabled, lockSeconds);
            }


        } else {
            ToastHelper.showLong("请设置锁定时长设置");
            showLockTimeDialog();
        }
    }

    private void onLockTimeClick(Unit event) throws Throwable{
        showLockTimeDialog();
    }

    private void onUnlockSwitchClick(Unit event) throws Throwable{
        // Same guard as the lock switch, checked against the unlock label. Both branches send the
        // new flag with the current unlockSeconds.
        if (!TextUtils.isEmpty(unlock_time_tv.getText().toString())) {
            if (unlockEnabled) {
                unlockEnabled = false;
                unlock_off_img.setImageResource(R.drawable.switch_off_icon);
                if (lockInfo != null) {
                    presenter.setUnlock(Message.obtain(this), lockInfo.getId(), unlockEnabled, unlockSeconds);
                }
            } else {
                unlockEnabled = true;
                unlock_off_img.setImageResource(R.drawable.switch_on_icon);
                if (lockInfo != null) {
                    presenter.setUnlock(Message.obtain(this), lockInfo.getId(), unlockEnabled, unlockSeconds);
                }
            }
        } else {
            ToastHelper.showLong("请先设置解锁时长");
            showUnlockTimeDialog();
        }
    }

    private void onUnlockTimeClick(Unit event) throws Throwable{
        showUnlockTimeDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, which also covers the first start. A friend id equal to "-888"
        // gets no request.
        if (friendBean != null && !friendBean.getFriendUserId().equals("-888")) {
            presenter.loadLockInfo(Message.obtain(this), friendBean.getFriendUserId());
        }
    }

    private void showLockTimeDialog() {
        LimitPhoneUseDialog dialog = new LimitPhoneUseDialog(this, lockHour, lockMinute);
        dialog.setListener((hour, minute) -> {
            lockHour = hour;
            lockMinute = minute;
            // Worked example: hour 2 and minute 15 give 2*3600 + 15*60 = 8100 seconds. The request
            // is sent with enabled set to true.
            lockSeconds = hour * 3600 + minute * 60;
            if (lockInfo != null) {
                presenter.setLock(Message.obtain(this), lockInfo.getId(), true, lockSeconds);
            }
        });
        dialog.show();
    }

    private void showUnlockTimeDialog() {
        LimitPhoneUseDialog dialog = new LimitPhoneUseDialog(this, unlockHour, unlockMinute);
        dialog.setListener((hour, minute) -> {
            unlockHour = hour;
            unlockMinute = minute;
            // Same conversion as for the lock time, also sent with enabled set to true.
            unlockSeconds = hour * 3600 + minute * 60;
            if (lockInfo != null) {
                presenter.setUnlock(Message.obtain(this), lockInfo.getId(), true, unlockSeconds);
            }
        });
        dialog.show();
    }

    @Override
    public LimitPhoneUseTimePresenter createPresenter() {
        return new LimitPhoneUseTimePresenter(AppHelper.obtainAppComponent(this));
    }

    
    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // what 1 carries the lock info to display, and what 1002 triggers the same reload as
        // onResume. Other codes are only logged.
        switch (message.what) {
            case 1:
                lockInfo = (GetLockInfoBean) message.obj;
                // A null payload leaves lockInfo null, so later taps send nothing until a non-null
                // reply comes.
                if (lockInfo != null) {
                    updateViews(lockInfo);
                }
                break;
            case 1002:
                if (friendBean != null && !friendBean.getFriendUserId().equals("-888")) {
                    presenter.loadLockInfo(Message.obtain(this), friendBean.getFriendUserId());
                }

                break;
        }
    }

    private void updateViews(GetLockInfoBean getLockInfoBean) {
        // An isLock or isUnlock value other than 0 or 1 leaves that flag and image unchanged.
        if (getLockInfoBean.getIsLock() == 0) {
            lockEnabled = false;
            lock_off_img.setImageResource(R.drawable.switch_off_icon);
        } else if (getLockInfoBean.getIsLock() == 1) {
            lockEnabled = true;
            lock_off_img.setImageResource(R.drawable.switch_on_icon);
        }

        if (getLockInfoBean.getIsUnlock() == 0) {
            unlockEnabled = false;
            unlock_off_img.setImageResource(R.drawable.switch_off_icon);
        } else if (getLockInfoBean.getIsUnlock() == 1) {
            unlockEnabled = true;
            unlock_off_img.setImageResource(R.drawable.switch_on_icon);
        }

        // Worked example: 5430 seconds gives 5430/3600 = 1 hour and (5430/60)%60 = 90%60 = 30
        // minutes. Leftover seconds are dropped from the hours and minutes, but lockSeconds keeps
        // the full 5430.
        lockHour = getLockInfoBean.getLockTime() / 3600;
        lockMinute = (getLockInfoBean.getLockTime() / 60) % 60;
        unlockHour = getLockInfoBean.getUnlockTime() / 3600;
        unlockMinute = (getLockInfoBean.getUnlockTime() / 60) % 60;

        lockSeconds = getLockInfoBean.getLockTime();
        unlockSeconds = getLockInfoBean.getUnlockTime();

        // A zero duration leaves the label empty, which makes the switch handlers open the dialog
        // instead of toggling.
        if (lockHour + lockMinute > 0) {
            lock_time_tv.setText(lockHour + "小时" + lockMinute + "分钟");
        } else {
            lock_time_tv.setText("");
        }

        if (unlockHour + unlockMinute > 0) {
            unlock_time_tv.setText(unlockHour + "小时" + unlockMinute + "分钟");
        } else {
            unlock_time_tv.setText("");
        }
    }


    /**
     * Sticky subscription delivered on the main thread, so the last posted android.os.Message is
     * also handed over at registration. Only what == ApiCallback.WHAT_REMOTE_LOGIN is passed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message message) {
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, message);
        }
    }
}
