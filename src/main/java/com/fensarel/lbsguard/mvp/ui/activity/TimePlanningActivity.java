/*
 * Shows and edits the time plan of the friend passed in the "FRIEND_BEAN" intent extra, in either
 * a school mode or a holiday mode. initData subscribes to EventBus, builds the mode spinner, click
 * handlers and hour options, seeds today's date, and then asks the presenter for the current
 * config. The config comes back through handleMessage, and fillTimeModeInfo shows the rows for the
 * mode and stores timeModeId and timeMode. Each editor (the time-range dialogs, the eye-health
 * dialog, the hour wheel and the date range) sends presenter.updateTimeConfig with a type code
 * from 1 to 6, plus that timeModeId, and puts its values in fixed argument slots.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.DateUtils;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.OptionsPickerBean;
import com.fensarel.lbsguard.mvp.model.entity.TimeModeInfoBean;
import com.fensarel.lbsguard.mvp.presenter.TimePlanningPresenter;
import com.fensarel.lbsguard.mvp.ui.View.RestSecurityDialog;
import com.fensarel.lbsguard.mvp.ui.View.RestTimeDialog;
import com.mengmu.parents.R;
import com.jakewharton.rxbinding4.view.RxView;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 时间规划
 */
public class TimePlanningActivity extends BaseActivity<TimePlanningPresenter> implements IView {
    /**
     * The view fields below are assigned by TimePlanningActivity_ViewBinding from these layout ids
     * and are set back to null when it unbinds, so they can be used only between those two points.
     */
    @BindView(R.id.mode_selection_spinner)
    NiceSpinner mode_selection_spinner;
    @BindView(R.id.school_mode_bed_range_layout)
    RelativeLayout school_mode_bed_range_layout;
    @BindView(R.id.school_mode_learn_layout)
    LinearLayout school_mode_learn_layout;
    @BindView(R.id.school_mode_rest_layout)
    LinearLayout school_mode_rest_layout;
    @BindView(R.id.holiday_mode_rest_layout)
    LinearLayout holiday_mode_rest_layout;
    @BindView(R.id.holiday_mode_time_range_layout)
    RelativeLayout holiday_mode_time_range_layout;
    @BindView(R.id.learing_avaiable_time)
    TextView learing_avaiable_time;
    @BindView(R.id.rest_avaiable_time)
    TextView rest_avaiable_time;
    @BindView(R.id.with_eye_health_layout)
    LinearLayout with_eye_health_layout;
    @BindView(R.id.with_eye_health)
    TextView with_eye_health;
    @BindView(R.id.holidays_range)
    TextView holidays_range;
    @BindView(R.id.time_range_tv)
    TextView time_range_tv;

    @BindView(R.id.holiday_time_range_tv)
    TextView holiday_time_range_tv;
    @BindView(R.id.holiday_mode_rest_time)
    RelativeLayout holiday_mode_rest_time;
    @BindView(R.id.holiday_mode_avaiable_time_layout)
    RelativeLayout holiday_mode_avaiable_time_layout;
    @BindView(R.id.holiday_mode_avaiable_time_tv)
    TextView holiday_mode_avaiable_time_tv;
    /**
     * Rebuilt on every showOptionsPicker call; the finish and cancel buttons in its custom layout
     * read this field, so it must hold the picker that is currently shown.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView timePicker;
    /**
     * When this is null or its id is "-888", no config request is sent at load, on a mode switch
     * or on a refresh.
     */
    private FriendBean friend;

    /**
     * Dates in year-month-day form without zero padding; they are seeded with today, replaced by a
     * picked or loaded holiday range, and passed to the date picker as its initial selection.
     */
    private String startDate;
    private String endDate;

    // Default bedtime range: 20:00 to 08:00
    private long sleepStartHour = 20L;
    private long sleepStartMinute = 0L;
    private long sleepEndHour = 8L;
    private long sleepEndMinute = 0L;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_time_planning;
    }

    @Override
    public TimePlanningPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registering first means a sticky remote-login event that is already posted reaches
        // resultMessage as soon as the activity subscribes.
        EventBusHelper.register(this);
        friend = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        initModeSpinner();
        bindClickListeners();
        initOptions();
        initDate();

        // The first fetch uses the friend's own timeMode; later fetches use the mode chosen in the
        // spinner or the one stored by fillTimeModeInfo.
        if (friend != null && !friend.getFriendUserId().equals("-888")) {
            presenter.getTimeModeInfo(Message.obtain(this), friend.getFriendUserId(),friend.getTimeMode());
        }


    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        // 日
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 月
        int month = calendar.get(Calendar.MONTH) + 1;  // 0-11，需要+1
        // 年
        int year = calendar.get(Calendar.YEAR);
        // Month is shifted from the 0-11 Calendar range and nothing is padded, so the third day of
        // May gives a string ending in "-5-3".
        startDate = year + "-" + month + "-" + day;
        endDate = year + "-" + month + "-" + day;
    }

    private void initModeSpinner() {
        LinkedList<String> dataset = new LinkedList<>(Arrays.asList("上学模式", "假期模式"));
        mode_selection_spinner.attachDataSource(dataset);
        // Spinner index i requests mode i+1: index 0 is school mode (1) and index 1 is holiday
        // mode (2).
        mode_selection_spinner.setOnSpinnerItemSelectedListener(TimePlanningActivity.this::onModeSelected);
    }

    private void onModeSelected(NiceSpinner niceSpinner, View view, int position, long id) {
        if (position == 0) {
            if (friend != null && !friend.getFriendUserId().equals("-888")) {
                presenter.getTimeModeInfo(Message.obtain(this), friend.getFriendUserId(), 1);
            }

        } else if (position == 1 && friend != null && !friend.getFriendUserId().equals("-888")) {

            presenter.getTimeModeInfo(Message.obtain(this), friend.getFriendUserId(), 2);


        }
    }

    private void bindClickListeners() {
        // throttleFirst passes the first click and drops any further clicks for one second, so a
        // double tap cannot open two dialogs or pickers.
        RxView.clicks(holiday_mode_time_range_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(TimePlanningActivity.this::onHolidayDateRangeClick);
        RxView.clicks(holiday_mode_rest_time).throttleFirst(1, TimeUnit.SECONDS).subscribe(TimePlanningActivity.this::onHolidayRestTimeClick);
        RxView.clicks(school_mode_learn_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(TimePlanningActivity.this::onSchoolLearnClick);
        RxView.clicks(school_mode_rest_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(TimePlanningActivity.this::onSchoolRestClick);
        RxView.clicks(holiday_mode_avaiable_time_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(TimePlanningActivity.this::onHolidayAvailableClick);
        RxView.clicks(with_eye_health_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(TimePlanningActivity.this::onEyeHealthClick);
        RxView.clicks(school_mode_bed_range_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(TimePlanningActivity.this::onBedRangeClick);
    }

    private void onHolidayDateRangeClick(Unit clickEvent) throws Throwable {

        showDatePicker(true,startDate,endDate);

    }


    private void onHolidayRestTimeClick(Unit clickEvent) throws Throwable {

        // The dialog receives the range text that is currently shown, so it can start from the
        // saved bedtime.
        RestSecurityDialog dialog = new RestSecurityDialog(this, holiday_time_range_tv.getText().toString());

        dialog.setListener(new RestSecurityDialog.OnRestSetListener() {
            @Override
            public void onSet(int leftHour, int leftMinute, int rightHour, int rightMinute) {
                Calendar start = Calendar.getInstance();
                start.set(Calendar.HOUR_OF_DAY, leftHour);
                start.set(Calendar.MINUTE, leftMinute);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MILLISECOND, 0);
                Calendar end = Calendar.getInstance();
                // The end time always falls on the next day. For example, 20:00 to 08:00 becomes
                // tonight 20:00 to tomorrow 08:00, in epoch milliseconds.
                end.add(Calendar.DAY_OF_MONTH, +1);
                end.set(Calendar.HOUR_OF_DAY, rightHour);
                end.set(Calendar.MINUTE, rightMinute);
                end.set(Calendar.SECOND, 0);
                end.set(Calendar.MILLISECOND, 0);
                long startTime = start.getTimeInMillis();
                long endTime = end.getTimeInMillis();

                // Type 1 carries the two epoch-millisecond values in the fifth and sixth value
                // slots. This is the same update that the school bedtime row sends.
                presenter.updateTimeConfig(Message.obtain(TimePlanningActivity.this), 1, timeModeId, 0, 0, startTime, endTime
                        , 0, 0, 0, 0, 0);
            }
        });
        dialog.show();
    }

    /**
     * Shared by the three hour rows. selectedOptionIndex is kept between openings of the picker.
     */
    private List<OptionsPickerBean> options = new ArrayList<>();
    private int selectedOptionIndex = 0;
    private String selectedTimeText;

    private void onSchoolLearnClick(Unit clickEvent) throws Throwable {
        // pickerType tells the one shared picker callback which setting is being edited: 1 is the
        // school-day limit, 2 the rest-day limit and 3 the holiday-mode limit.
        pickerType = 1;
        selectedTimeText = learing_avaiable_time.getText().toString();
        showOptionsPicker();
    }

    private void onSchoolRestClick(Unit clickEvent) throws Throwable {
        pickerType = 2;
        selectedTimeText = rest_avaiable_time.getText().toString();
        showOptionsPicker();
    }

    private void onHolidayAvailableClick(Unit clickEvent) throws Throwable {
        pickerType = 3;
        selectedTimeText = holiday_mode_avaiable_time_tv.getText().toString();
        showOptionsPicker();

    }


    /**
     * These defaults apply until a loaded config replaces them, and they seed the eye-health
     * dialog.
     */
    private int continuousUseMinutes = 45;
    private int restMinutes = 10;

    private void onEyeHealthClick(Unit clickEvent) throws Throwable {
        RestTimeDialog dialog = new RestTimeDialog(this, continuousUseMinutes, restMinutes);
        dialog.setListener(new RestTimeDialog.OnRangeSelectListener() {
            @Override
            public void onRangeSelected(int left, int right) {
                continuousUseMinutes = left;
                restMinutes = right;

                // Type 5 sends the continuous-use minutes and the rest minutes in the first two
                // value slots. The fields are updated before the request returns, so the dialog
                // reopens with the values just picked.
                presenter.updateTimeConfig(Message.obtain(TimePlanningActivity.this), 5, timeModeId, left, right, 0, 0, 0, 0,
                        0, 0, 0);

            }
        });
        dialog.show();
    }


    private void onBedRangeClick(Unit clickEvent) throws Throwable {
        RestSecurityDialog dialog = new RestSecurityDialog(this, time_range_tv.getText().toString());

        dialog.setListener(new RestSecurityDialog.OnRestSetListener() {
            @Override
            public void onSet(int leftHour, int leftMinute, int rightHour, int rightMinute) {
                Calendar start = Calendar.getInstance();
                start.set(Calendar.HOUR_OF_DAY, leftHour);
                start.set(Calendar.MINUTE, leftMinute);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MILLISECOND, 0);
                Calendar end = Calendar.getInstance();
                end.add(Calendar.DAY_OF_MONTH, +1);
                end.set(Calendar.HOUR_OF_DAY, rightHour);
                end.set(Calendar.MINUTE, rightMinute);
                end.set(Calendar.SECOND, 0);
                end.set(Calendar.MILLISECOND, 0);
                long startTime = start.getTimeInMillis();
                long endTime = end.getTimeInMillis();
                // This sends the same type 1 update as the holiday rest row, with the end time
                // again rolled forward to the next day.
                presenter.updateTimeConfig(Message.obtain(TimePlanningActivity.this), 1, timeModeId, 0, 0, startTime, endTime
                        , 0, 0, 0, 0, 0);
            }
        });
        dialog.show();
    }

    private int pickerType = 1;

    private void showOptionsPicker() {
        // The loop runs through the whole list, so if several options match, the last one wins. If
        // the shown text matches no option, the index from the previous opening is kept.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getContent().equals(selectedTimeText)) {
                selectedOptionIndex = i;
            }
        }
        timePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (pickerType == 1) {
                    // options1 is the index in options, so getNum gives 1 to 5 hours, or -1 for
                    // unlimited. Types 2, 3 and 4 put this value in the seventh, eighth and
                    // eleventh value slots respectively.
                    presenter.updateTimeConfig(Message.obtain(TimePlanningActivity.this), 2, timeModeId, 0, 0, 0, 0, options.get(options1).getNum(), 0, 0, 0, 0);

                } else if (pickerType == 2) {
                    presenter.updateTimeConfig(Message.obtain(TimePlanningActivity.this), 3, timeModeId, 0, 0, 0, 0, 0, options.get(options1).getNum(), 0, 0, 0);

                } else if (pickerType == 3) {
                    presenter.updateTimeConfig(Message.obtain(TimePlanningActivity.this), 4, timeModeId, 0, 0, 0, 0, 0, 0, 0, 0,options.get(options1).getNum());

                }

            }
        }).setLayoutRes(R.layout.custom_time_hour, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final ImageView imgFinish = v.findViewById(R.id.img_finish);
                final ImageView imgCancel = v.findViewById(R.id.img_cancel);
                imgFinish.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the current wheel position to the
                        // OnOptionsSelectListener above. Because outside taps cannot cancel the
                        // picker, these two buttons are the only way to close it.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                }));
                imgCancel.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                }));
            }
        }).setOutSideCancelable(false)
                .setLineSpacingMultiplier(2.5f)
                .setItemVisibleCount(6)
                .setContentTextSize(16)
                .setTextColorCenter(Color.parseColor("#15A9FF"))
                .build();
        // Only the first wheel is filled, so option2 and options3 in the callback carry no
        // meaning.
        timePicker.setPicker(options, null, null);
        timePicker.setSelectOptions(selectedOptionIndex);
        timePicker.show();
    }


    private void initOptions() {
        // Labels must match what fillTimeModeInfo writes, for example "2小时", or showOptionsPicker
        // cannot preselect them. The -1 entry matches the unlimited text.
        options.add(new OptionsPickerBean("1小时", 1));
        options.add(new OptionsPickerBean("2小时", 2));
        options.add(new OptionsPickerBean("3小时", 3));
        options.add(new OptionsPickerBean("4小时", 4));
        options.add(new OptionsPickerBean("5小时", 5));
        options.add(new OptionsPickerBean("不限制", -1));

    }


    private void showDatePicker(boolean showIntervalSelect, String startDateText, String endDateText) {
        com.fensarel.lbsguard.mvp.ui.View.DatePickerDialog dialog;
        // Only the interval form is used here, with the current range passed in as the
        // preselection.
        if (!showIntervalSelect) {
            dialog = new com.fensarel.lbsguard.mvp.ui.View.DatePickerDialog(this);
        } else {
            dialog = new com.fensarel.lbsguard.mvp.ui.View.DatePickerDialog(this, true, startDateText, endDateText);
        }
        dialog.setListener((start, end) -> onDateRangeSelected(start, end));
        dialog.show(false);
    }

    private void onDateRangeSelected(com.haibin.calendarview.Calendar startDate, com.haibin.calendarview.Calendar endDate) {
        // The picked days are written back in the same unpadded form as initDate, so the next
        // opening of the picker starts from them.
        this.startDate = startDate.getYear() + "-" + startDate.getMonth() + "-" + startDate.getDay();
        this.endDate = endDate.getYear() + "-" + endDate.getMonth() + "-" + endDate.getDay();

        int start = DateUtils.formatDateToInt(this.startDate, "yyyyMMdd");
        int end = DateUtils.formatDateToInt(this.endDate, "yyyyMMdd");
        // Type 6 sends the start and end dates as yyyyMMdd integers in the ninth and tenth value
        // slots.
        presenter.updateTimeConfig(Message.obtain(this), 6, timeModeId, 0, 0, 0, 0, 0, 0, start, end,0);

    }

    public TimePlanningPresenter newPresenter() {
        return new TimePlanningPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Case 1 carries a TimeModeInfoBean in obj and refreshes the whole screen; case 1002
        // fetches again. Other codes are ignored.
        switch (message.what) {
            case 1:
                timeModeInfo = (TimeModeInfoBean) message.obj;
                if (timeModeInfo != null) {
                    fillTimeModeInfo(timeModeInfo);
                }

                break;
            case 1002:
                if (friend != null && !friend.getFriendUserId().equals("-888")) {
                    // This reuses the timeMode stored by the last fill, which stays 0 if no config
                    // has loaded yet.
                    presenter.getTimeModeInfo(Message.obtain(this), friend.getFriendUserId(), timeMode);
                }
                break;
        }


    }

    private TimeModeInfoBean timeModeInfo;
    /**
     * Stays 1 until a config is loaded, so any edit made before then is sent with id 1.
     */
    private int timeModeId = 1;
    private int timeMode = 0;

    private void fillTimeModeInfo(TimeModeInfoBean bean) {
        timeModeId = bean.getId();
        timeMode = bean.getTimeMode();
        // Only mode 2 shows the holiday rows; every other value, 0 included, shows the school
        // rows. The eye-health and holiday-limit rows are not changed here.
        if (bean.getTimeMode() == 2) {
            mode_selection_spinner.setSelectedIndex(1);

            school_mode_bed_range_layout.setVisibility(View.GONE);
            school_mode_learn_layout.setVisibility(View.GONE);
            school_mode_rest_layout.setVisibility(View.GONE);

            holiday_mode_time_range_layout.setVisibility(View.VISIBLE);
            holiday_mode_rest_layout.setVisibility(View.VISIBLE);
        } else {
            mode_selection_spinner.setSelectedIndex(0);

            school_mode_bed_range_layout.setVisibility(View.VISIBLE);
            school_mode_learn_layout.setVisibility(View.VISIBLE);
            school_mode_rest_layout.setVisibility(View.VISIBLE);

            holiday_mode_time_range_layout.setVisibility(View.GONE);
            holiday_mode_rest_layout.setVisibility(View.GONE);
        }
        // Both mode texts are built from the same sleepBegin and sleepEnd values.
        String start = DateUtils.formatMillis(bean.getSleepBegin(), "HH:mm");
        String end = DateUtils.formatMillis(bean.getSleepEnd(), "HH:mm");
        time_range_tv.setText("晚上" + start + "-早上" + end);
        holiday_time_range_tv.setText("晚上" + start + "-早上" + end);

        if (bean.getStudyDayUseTime() != -1) {
            // Integer division by 3600, so 7200 shows as 2 hours and 5400 is cut down to 1 hour.
            // The value -1 shows the unlimited text instead.
            int time = bean.getStudyDayUseTime() / 60 / 60;
            learing_avaiable_time.setText(time + "小时");
        } else {
            learing_avaiable_time.setText("不限制");
        }
        if (bean.getRestDayUseTime() != -1) {
            int time = bean.getRestDayUseTime() / 60 / 60;
            rest_avaiable_time.setText(time + "小时");
        } else {
            rest_avaiable_time.setText("不限制");
        }
        // These fields are also used to seed the next eye-health dialog.
        continuousUseMinutes = bean.getaRowUseTime();
        restMinutes = bean.getaRowUseRest();

        with_eye_health.setText("连续使用" + continuousUseMinutes + "分钟后，休息" + restMinutes + "分钟");

        if (bean.getRestModeAllUseTime() != -1) {
            holiday_mode_avaiable_time_tv.setText(bean.getRestModeAllUseTime() / 60 / 60 + "小时");
        } else {
            holiday_mode_avaiable_time_tv.setText("不限制");
        }

        // When both values are 0, the range text is cleared and startDate and endDate keep their
        // earlier values. Otherwise the stored dates are replaced, so the date picker opens on the
        // loaded range.
        if (bean.getRestModeStart() == 0 && bean.getRestModeEnd() == 0) {
            holidays_range.setText("");
        } else {
            startDate = DateUtils.convertFormat(String.valueOf(bean.getRestModeStart()), "yyyy-MM-dd");
            endDate = DateUtils.convertFormat(String.valueOf(bean.getRestModeEnd()), "yyyy-MM-dd");
            holidays_range.setText(startDate + "至" + endDate);
        }
    }

    /**
     * The event is sticky and delivered on the main thread, and only the remote-login code is
     * handled, by passing it to ActivityStack.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        switch (message.what) {
            case ApiCallback.WHAT_REMOTE_LOGIN:
                ActivityStack.handleRemoteLogin(this, message);
                break;
        }
    }
}
