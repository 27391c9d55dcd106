/*
 * Collects the details of an agreement with one friend and submits it through
 * MakeAppointPresenter. The friend arrives as a serializable intent extra. Throttled click streams
 * open dialogs that fill the agreed time, reward type and reward duration, and a separate activity
 * result fills the chosen app; each value is written both to a view and to a field. onSaveClicked
 * checks the fields the current reward type needs before calling addAgreement, and a success
 * message returns the friend to the caller with RESULT_OK. Touch dispatch hides the keyboard when
 * a tap lands outside the focused EditText.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.jakewharton.rxbinding4.view.RxView;
import com.bumptech.glide.Glide;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.entity.AllApplicationBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.presenter.MakeAppointPresenter;
import com.fensarel.lbsguard.mvp.ui.View.DateTimeDialog;
import com.fensarel.lbsguard.mvp.ui.View.RewardAppTimeDialog;
import com.fensarel.lbsguard.mvp.ui.View.RewardOptionDialog;
import com.mengmu.parents.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeAppointActivity extends BaseActivity<MakeAppointPresenter> implements IView {
    @BindView(R.id.save_button)
    Button save_button;
    @BindView(R.id.agreed_time_layout)
    RelativeLayout agreed_time_layout;
    @BindView(R.id.agreed_time)
    TextView agreed_time;
    @BindView(R.id.make_appinot_reward_layout)
    RelativeLayout make_appinot_reward_layout;
    @BindView(R.id.make_appinot_much_time_layout)
    RelativeLayout make_appinot_much_time_layout;
    @BindView(R.id.make_appinot_select_app_layout)
    RelativeLayout make_appinot_select_app_layout;
    @BindView(R.id.reward_content_ed)
    EditText reward_content_ed;//奖励内容
    @BindView(R.id.reward_type_tv)
    TextView reward_type_tv;//奖励类别
    @BindView(R.id.reward_time_tv)
    TextView reward_time_tv;//奖励时长
    @BindView(R.id.appname_tv)
    TextView appname_tv;

    @BindView(R.id.app_icon_item)
    ImageView app_icon_item;

    @BindView(R.id.choose_child_value)
    TextView choose_child_value;

    @BindView(R.id.choose_child_layout)
    RelativeLayout choose_child_layout;

    @BindView(R.id.appoint_input_content)
    EditText appoint_input_content;
    /**
     * Decides which reward views are shown and which checks onSaveClicked applies; only
     * showRewardTypePicker changes it.
     */
    private int rewardType = 1;//1生活奖励2手机时长3具体应用时长(默认生活奖励)
    /**
     * Epoch millis parsed from the agreed_time text in the default time zone; stays 0 if the first
     * parse fails.
     */
    private long agreedTimeMillis = 0L;//约定达成时间戳
    /**
     * Seconds, set by showDurationPicker: 1 h 30 min gives 5400. It stays 0 until a duration is
     * picked.
     */
    private long rewardDuration = 0L;//奖励时长,秒
    /**
     * Set only from an app-selection result, so it is null until then, and it is passed to
     * addAgreement as it stands for every reward type.
     */
    private String appPackageName;//具体应用
    private FriendBean friendBean;
    /**
     * Uses request code 1001; after a successful save the caller gets RESULT_OK with the friend
     * under curFriendBean.
     */
    public static void start(Activity activity, FriendBean friend) {
        Intent intent = new Intent(activity, MakeAppointActivity.class);
        intent.putExtra("FRIEND_BEAN", friend);
        activity.startActivityForResult(intent, 1001);
    }
    @Override
    public MakeAppointPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_make_appoint;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        EventBusHelper.register(this);
        // The activity depends on this extra: friendBean is dereferenced here and again in
        // chooseApp and on save.
        friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        choose_child_value.setText(friendBean.getFriendName());
        initAgreedTime();
        bindClickListeners();
    }
    private void initAgreedTime(){
        // Defaults the agreed time to 20:00 today. Calendar months are zero-based, hence the +1.
        // Month and day are written without padding, which the yyyy-MM-dd pattern still parses.
        Calendar calender = Calendar.getInstance();
        int day = calender.get(Calendar.DAY_OF_MONTH);
        int month = calender.get(Calendar.MONTH) + 1;
        int year = calender.get(Calendar.YEAR);
        agreed_time.setText(year+"-"+month+"-"+day+" "+"20:00");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            agreedTimeMillis= sdf.parse(agreed_time.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private void bindClickListeners() {
        // throttleFirst passes the first click and drops the others within the window (one second
        // here, two for save), so a quick double tap opens one dialog or sends one request.
        RxView.clicks(agreed_time_layout).throttleFirst(1L, TimeUnit.SECONDS).subscribe((clickEvent) -> {
            showTimePicker(clickEvent);
        });
        RxView.clicks(make_appinot_much_time_layout).throttleFirst(1L, TimeUnit.SECONDS).subscribe((clickEvent) -> {
            showDurationPicker(clickEvent);
        });
        RxView.clicks(make_appinot_select_app_layout).throttleFirst(1L, TimeUnit.SECONDS).subscribe((clickEvent) -> {
            chooseApp(clickEvent);
        });
        RxView.clicks(make_appinot_reward_layout).throttleFirst(1L, TimeUnit.SECONDS).subscribe((clickEvent) -> {
            showRewardTypePicker(clickEvent);
        });
        RxView.clicks(save_button).throttleFirst(2L, TimeUnit.SECONDS).subscribe((clickEvent) -> {
            onSaveClicked(clickEvent);
        });
    }

    private void showTimePicker(Unit clickEvent) throws Throwable {
        DateTimeDialog dateTimeDialog = new DateTimeDialog(this, agreed_time.getText().toString());
        dateTimeDialog.setListener(new DateTimeDialog.OnDateTimeSetListener() {
            @Override
            public void onSet(int year, int month, int day, int hour, int min) {
                // Hour and minute are zero-padded to fit HH:mm, so 7 and 5 give 07:05. The text
                // and agreedTimeMillis are updated together, except that a parse failure keeps the
                // previous millis.
                String agreeTime = year + "-" + month + "-" + day + " " +(hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
                agreed_time.setText(agreeTime);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = sdf.parse(agreeTime);
                    agreedTimeMillis = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        dateTimeDialog.show();
    }

    private void showDurationPicker(Unit clickEvent) throws Throwable {
        RewardAppTimeDialog rewardAppTimeDialog = new RewardAppTimeDialog(this, reward_time_tv.getText().toString());
        rewardAppTimeDialog.setListener(new RewardAppTimeDialog.OnRewardSetListener() {
            @Override
            public void onSet(int hour, int min) {
                // Converts to seconds: hour 2, min 15 gives 7200 + 900 = 8100, and the label uses
                // two-digit fields, 02小时15分钟.
                rewardDuration = hour*3600+min*60;
                reward_time_tv.setText(String.format("%02d小时%02d分钟", hour, min));
            }
        });
        rewardAppTimeDialog.show();
    }

    private void chooseApp(Unit clickEvent) throws Throwable {
        // The chosen app is read back in onActivityResult, which only accepts request code 2001.
        AppointSelectAppActivity.start(this,friendBean.getFriendUserId());
    }

    private void showRewardTypePicker(Unit clickEvent) throws Throwable {
        RewardOptionDialog rewardOptionDialog = new RewardOptionDialog(this);
        // Each option sets rewardType and shows only the inputs that type needs: type 1 the
        // free-text reward, type 2 the duration, and type 3 the app plus the duration.
        rewardOptionDialog.setListener(new RewardOptionDialog.OnRewardOptionListener() {
            @Override
            public void onLifeRewards() {//生活奖励
                rewardType = 1;
                make_appinot_select_app_layout.setVisibility(View.GONE);
                make_appinot_much_time_layout.setVisibility(View.GONE);
                reward_content_ed.setVisibility(View.VISIBLE);
                reward_type_tv.setText("生活奖励");
            }

            @Override
            public void onPhoneTime() {//手机时长
                rewardType = 2;
                make_appinot_select_app_layout.setVisibility(View.GONE);
                make_appinot_much_time_layout.setVisibility(View.VISIBLE);
                reward_content_ed.setVisibility(View.GONE);
                reward_type_tv.setText("手机时长");
            }

            @Override
            public void onSpecificApp() {//具体应用
                rewardType = 3;
                make_appinot_select_app_layout.setVisibility(View.VISIBLE);
                make_appinot_much_time_layout.setVisibility(View.VISIBLE);
                reward_content_ed.setVisibility(View.GONE);
                reward_type_tv.setText("具体应用时长");
            }
        });
        rewardOptionDialog.show();
    }

    private void onSaveClicked(Unit clickEvent) throws Throwable {
        // Checks run in order and stop at the first failure with a toast. The agreement content is
        // required for every type; after that, only the fields of the current rewardType are
        // checked.
        if(TextUtils.isEmpty(appoint_input_content.getText().toString())){
            ToastHelper.showLong(getString(R.string.conventional_content_detail_hint));
            return;
        }
        if(rewardType==1&&TextUtils.isEmpty(reward_content_ed.getText().toString())){
            ToastHelper.showLong("请输入奖励内容");
            return;
        }
        // reward_time_tv is filled only by the duration dialog, so an empty label means no
        // duration has been picked yet.
        if(rewardType==2&&TextUtils.isEmpty(reward_time_tv.getText().toString())){
            ToastHelper.showLong("请选择奖励的时长");
            return;
        }
        if(rewardType==3&&(TextUtils.isEmpty(appname_tv.getText().toString())||TextUtils.isEmpty(reward_time_tv.getText().toString()))){
            ToastHelper.showLong("请选择应用和奖励时长");
            return;
        }
        // Every field is passed whatever the type, and the outcome comes back through
        // handleMessage.
        presenter.addAgreement(Message.obtain(this),friendBean.getFriendUserId(),appname_tv.getText().toString(), appPackageName, rewardDuration, rewardType,reward_content_ed.getText().toString(), appoint_input_content.getText().toString(), agreedTimeMillis);
    }

    public MakeAppointPresenter newPresenter() {
        return new MakeAppointPresenter(AppHelper.obtainAppComponent(this));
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
            // What 2 is the presenter's success result; the caller receives RESULT_OK with the
            // friend as curFriendBean.
            case 2:
                ToastHelper.showLong("创建约定成功");
                Intent intent = new Intent();
                intent.putExtra("curFriendBean", friendBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 2001 is handled. A missing app or an empty name
        // leaves the previous choice in place.
        if ((requestCode == 2001) && (resultCode == RESULT_OK)) {
            //选择应用返回
            AllApplicationBean applicationBean = (AllApplicationBean) data.getSerializableExtra("APP_DATA");
            if(applicationBean!=null&&!TextUtils.isEmpty(applicationBean.getAppName())){//已选应用
                appname_tv.setText(applicationBean.getAppName());
                // Loads with the application context so the image request is not tied to this
                // activity's lifecycle.
                Glide.with(getApplicationContext()).load(applicationBean.getAppIcon()).into(app_icon_item);
                appPackageName = applicationBean.getAppPackageName();
            }
        }
    }
    /**
     * Sticky subscription: a remote-login message posted before registration in initData is still
     * delivered, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        switch (message.what) {
            case ApiCallback.WHAT_REMOTE_LOGIN:
                ActivityStack.handleRemoteLogin(this, message);
                break;
            default:
                break;
        }
    }
    /**
     * Set on ACTION_DOWN and read on the following ACTION_UP, so one gesture decides whether the
     * keyboard is hidden.
     */
    boolean touchOutsideEditText=false;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOutsideEditText = isTouchOutsideEditText(ev);
                // Remembers which view had focus at the down event, so hideKeyboard can check that
                // focus has not moved by the up event.
                if(touchOutsideEditText)focusedView = getCurrentFocus();
                break;
            case MotionEvent.ACTION_UP:
                if(touchOutsideEditText)hideKeyboard(this);
                break;
        }
        // The event is always passed on, so the touched views still handle it normally.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutsideEditText(MotionEvent ev) {
        View view = getCurrentFocus();
        // Only a focused EditText counts; with anything else focused, or nothing, the touch is
        // treated as inside.
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            float x = ev.getX();
            float y = ev.getY();
            // Bounds come from getLocationInWindow and are compared with the event's x and y; a
            // point exactly on an edge counts as inside.
            if (x < location[0] || x > location[0] + view.getWidth() ||
                    y < location[1] || y > location[1] + view.getHeight()) {
                return true;
            }
        }
        return false;

    }





    /**
     * Focused view captured at ACTION_DOWN when the touch was outside an EditText.
     */
    View focusedView;
    private void hideKeyboard(Context context) {
        View currentFocusedView = getCurrentFocus();
        // If focus moved during the gesture, for example to another EditText that was tapped, the
        // keyboard is left open.
        if (currentFocusedView == focusedView) {
            focusedView.clearFocus(); // 清除焦点
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }
}
