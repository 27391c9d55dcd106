/*
 * Lets the user pick a date on a CalendarView and an hour and minute on two NumberPickers, then
 * hands all five values to OnDateTimeSetListener. show() looks up the views and seeds the pickers
 * from the optional initial text. It then wires a date tab and a time tab that swap which panel is
 * visible, and finally configures the calendar. The chosen date reaches the yes handler only
 * through the year, month and day fields, which onCalendarSelect writes; the time is read straight
 * from the pickers when yes is tapped.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.haibin.calendarview.CalendarView;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.mengmu.parents.R;
import com.shawnlin.numberpicker.NumberPicker;
import com.tendcloud.dot.DotOnclickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import per.goweii.anylayer.DialogLayer;

public class DateTimeDialog extends DialogLayer implements CalendarView.OnCalendarSelectListener {
    private Button dateButton;
    public OnDateTimeSetListener listener;
    /**
     * These hold the last date reported by onCalendarSelect. They stay 0 until that callback runs,
     * and yes passes them on as they are.
     */
    private int year, month, day;
    /**
     * These are filled from initialTime in show(). The date parts feed scrollToCalendar and the
     * time parts seed the pickers.
     */
    private int initYear = 0, initMonth = 0, initDay = 0, initHour = 0, initMinute = 0;
    private String initialTime;

    public DateTimeDialog(Activity activity, String time) {
        super(activity);
        this.initialTime = time;
        contentView(R.layout.make_app_date_time_dialog);

    }

    public void setListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        CalendarView calendarView = getView(R.id.calendarView);
        RelativeLayout numberPicker = getView(R.id.numberPicker);
        dateButton = getView(R.id.the_date_of_btn);
        Button timeButton = getView(R.id.at_the_time_btn);
        ImageView leftImg = getView(R.id.the_specified_left_img);
        ImageView rightImg = getView(R.id.the_specified_right_img);
        NumberPicker hour_picker = getView(R.id.hour_picker);
        NumberPicker minute_picker = getView(R.id.minute_picker);
        // initialTime is expected as "yyyy-MM-dd HH:mm". When it is empty or does not match, all
        // init fields stay 0 and the pickers show 00:00.
        Date initialDate = TextUtils.isEmpty(initialTime) ? null : parseDateTime(initialTime);
        if (initialDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(initialDate);
            initYear = cal.get(Calendar.YEAR);
            // java.util.Calendar months run from 0 to 11, so one is added to get 1 to 12 for
            // scrollToCalendar.
            initMonth = cal.get(Calendar.MONTH) + 1;
            initDay = cal.get(Calendar.DAY_OF_MONTH);
            initHour = cal.get(Calendar.HOUR_OF_DAY);
            initMinute = cal.get(Calendar.MINUTE);
        }
        hour_picker.setValue(initHour);
        minute_picker.setValue(initMinute);
        // The time tab label mirrors the pickers; for hour 9 and minute 5 it reads 09:05.
        timeButton.setText(formatTwoDigits(initHour) + ":" + formatTwoDigits(initMinute));
        // The two tab handlers are mirror images. Each shows its own panel, hides the other, swaps
        // the highlight drawable and text color between the two buttons, and toggles the left or
        // right indicator image.
        dateButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.setVisibility(View.VISIBLE);
                numberPicker.setVisibility(View.GONE);
                dateButton.setBackgroundResource(R.drawable.bg_corner_35b6ff_7);
                dateButton.setTextColor(Color.parseColor("#FFFFFF"));
                timeButton.setBackgroundResource(R.drawable.corner_bg_c1cee6_7);
                timeButton.setTextColor(Color.parseColor("#98A3B6"));
                leftImg.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.GONE);
            }
        }));
        timeButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.setVisibility(View.GONE);
                numberPicker.setVisibility(View.VISIBLE);
                dateButton.setBackgroundResource(R.drawable.corner_bg_c1cee6_7);
                dateButton.setTextColor(Color.parseColor("#98A3B6"));
                timeButton.setBackgroundResource(R.drawable.bg_corner_35b6ff_7);
                timeButton.setTextColor(Color.parseColor("#FFFFFF"));
                leftImg.setVisibility(View.GONE);
                rightImg.setVisibility(View.VISIBLE);
            }
        }));
        getView(R.id.no).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(true);
            }
        }));
        getView(R.id.yes).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date comes from the fields set by onCalendarSelect, while hour and minute
                // are read from the pickers at tap time. The dialog dismisses even when no
                // listener is set.
                if (listener != null)
                    listener.onSet(year, month, day, hour_picker.getValue(), minute_picker.getValue());
                dismiss(false);
            }
        }));
        // Both picker listeners rebuild the label from both pickers rather than from newVal, so a
        // change to either one keeps hours and minutes in step.
        hour_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                final int hour = hour_picker.getValue();
                final int minute = minute_picker.getValue();
                timeButton.setText(formatTwoDigits(hour) + ":" + formatTwoDigits(minute));
            }
        });
        minute_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                final int hour = hour_picker.getValue();
                final int minute = minute_picker.getValue();
                timeButton.setText(formatTwoDigits(hour) + ":" + formatTwoDigits(minute));
            }
        });
        setupCalendar(calendarView);
    }


    /**
     * Registers this dialog for the select and out-of-range callbacks and sets the selectable
     * window. The end year is curYear + curMonth / 12, which rolls over only when the current
     * month is 12, and the end month is curMonth % 12 + 1. So month 5 ends at month 6 of the same
     * year, and month 12 ends at month 1 of the next year. Day 31 is passed for every month.
     */
    private void setupCalendar(CalendarView calendarView) {
        calendarView.setOnCalendarSelectListener(this);
        //可选范围：今天到下个月底
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(),
                calendarView.getCurYear() + calendarView.getCurMonth() / 12, calendarView.getCurMonth() % 12 + 1, 31);

        // post queues the scroll on the view's message queue, so it runs after show() returns
        // rather than in the middle of setup. When initialTime did not parse, the zero init values
        // are passed as they are.
        calendarView.post(() -> applyInitialDate(calendarView));
    }

    private void applyInitialDate(CalendarView calendarView) {
        calendarView.scrollToCalendar(initYear, initMonth, initDay);
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
        ToastHelper.showShort("过去时间不可点击");
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Stores the date for the yes handler and shows it on the date tab as year年month月day日.
        year = calendar.getYear();
        month = calendar.getMonth();
        day = calendar.getDay();
        dateButton.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
    }

    public interface OnDateTimeSetListener {
        void onSet(int year, int month, int day, int hour, int minute);
    }

    /**
     * Expects the yyyy-MM-dd HH:mm pattern in the default locale. Any parse failure is printed and
     * yields null, which show() treats the same as having no initial time.
     */
    private static Date parseDateTime(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return formatter.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07" and 12 gives "12".
     */
    public String formatTwoDigits(int num) {
        return num >= 10 ? String.valueOf(num) : "0" + String.valueOf(num);
    }
}
