/*
 * Dialog for picking a single date or a range between today and one year ahead. Arrow buttons page
 * through months and a title shows the visible year and month. onShow looks up and wires the
 * views, and setupCalendar sets the allowed range and defers the preselection until the calendar
 * has laid out. On confirm, the first and last entries of the current selection go to the
 * SelectListener before the dialog closes. As the month-change listener, the dialog tints each
 * arrow by whether the visible month is at that end of the range.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import per.goweii.anylayer.DialogLayer;

public class DatePickerDialog extends DialogLayer implements CalendarView.OnMonthChangeListener {

    private TextView dateText;
    private ImageView leftButton, rightButton;
    private CalendarView calendarView;
    private SelectListener listener;
    private boolean isRangeMode = false;//是否是范围选择
    /**
     * Optional start and end of a preselected range in yyyy-MM-dd form. Both must be non-empty for
     * either one to be parsed.
     */
    private String startDate, endDate;

    public DatePickerDialog(Context context) {
        super(context);
        // This constructor leaves range mode off and no dates set, so initSelectedRange switches
        // the calendar to single selection.
        contentView(R.layout.date_picker_dialog_layout);
    }

    public DatePickerDialog(Context context, boolean isRangeMode, String startDate, String endDate) {
        super(context);
        this.isRangeMode = isRangeMode;
        this.startDate = startDate;
        this.endDate = endDate;
        contentView(R.layout.date_picker_dialog_layout);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
        // The views are looked up and listeners attached on every show, after the layer's content
        // exists.
        dateText = getView(R.id.date_text);
        leftButton = getView(R.id.left_btn);
        rightButton = getView(R.id.right_btn);
        calendarView = getView(R.id.calendarView);
        setupCalendar(calendarView);
        leftButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onLeftClick));
        rightButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onRightClick));
        getView(R.id.yes).setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onYesClick));
        getView(R.id.no).setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onNoClick));
    }

    private void onLeftClick(View view) {
        calendarView.scrollToPre();
    }

    private void onRightClick(View view) {
        calendarView.scrollToNext();
    }

    private void onYesClick(View view) {
        // When the selection is empty the listener is not called, but the dialog still closes.
        if (calendarView.getSelectCalendarRange() != null && calendarView.getSelectCalendarRange().size() > 0) {
            listener.yes(calendarView.getSelectCalendarRange().get(0), calendarView.getSelectCalendarRange().get(calendarView.getSelectCalendarRange().size() - 1));
        }
        dismiss();
    }

    private void onNoClick(View view) {
        dismiss();
    }


    @Override
    public void onMonthChange(int year, int month) {
        Log.e("11111", "onMonthChange: ");
        // Compares the newly shown month with the range ends, using the same month value that is
        // printed in the title.
        if (year == calendarView.getMinRangeCalendar().getYear() && month == calendarView.getMinRangeCalendar().getMonth()) {
            // One tint marks an arrow whose end of the range has been reached, and the other marks
            // an arrow that can still page.
            leftButton.setColorFilter(Color.parseColor("#C0C0C0"));
        } else {
            leftButton.setColorFilter(Color.parseColor("#47AFFF"));
        }
        if (year == calendarView.getMaxRangeCalendar().getYear() && month == calendarView.getMaxRangeCalendar().getMonth()) {
            rightButton.setColorFilter(Color.parseColor("#C0C0C0"));
        } else {
            rightButton.setColorFilter(Color.parseColor("#47AFFF"));
        }
        dateText.setText(year + "年" + month + "月");
    }

    /**
     * 可选范围设为今天到一年后，并在布局完成后初始化选中范围
     */
    private void setupCalendar(final CalendarView calendarView) {
        calendarView.setOnMonthChangeListener(this);
        // Both range ends come from the calendar's current date, with the upper end moved one year
        // on.
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(),
                calendarView.getCurYear() + 1, calendarView.getCurMonth(), calendarView.getCurDay());
        calendarView.post(() -> initSelectedRange(calendarView));
    }

    /**
     * Converts the stored strings into year, month and day, adding 1 to Calendar's 0-based month.
     * If either string is empty, all six values stay 0. Range mode scrolls to the first day of the
     * start month before selecting, while single mode switches the calendar to single selection
     * first.
     */
    private void initSelectedRange(CalendarView calendarView) {
        int year1 = 0, month1 = 0, day1 = 0, year2 = 0, month2 = 0, day2 = 0;
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            Calendar start = Calendar.getInstance();
            // parseDate returns null for a string it cannot parse, and setTime then throws, so
            // non-empty strings must be in yyyy-MM-dd form.
            start.setTime(parseDate(startDate));
            Calendar end = Calendar.getInstance();
            end.setTime(parseDate(endDate));
            year1 = start.get(Calendar.YEAR);
            month1 = start.get(Calendar.MONTH) + 1;
            day1 = start.get(Calendar.DAY_OF_MONTH);
            year2 = end.get(Calendar.YEAR);
            month2 = end.get(Calendar.MONTH) + 1;
            day2 = end.get(Calendar.DAY_OF_MONTH);
        }
        if (!isRangeMode) {
            calendarView.setSelectSingleMode();
        } else {
            calendarView.scrollToCalendar(year1, month1, 1);
        }
        calendarView.setSelectCalendarRange(year1, month1, day1, year2, month2, day2);
    }

    /**
     * Parses yyyy-MM-dd with a new formatter on each call. Any failure is printed and null is
     * returned.
     */
    private static Date parseDate(String dateString) {
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = simpleDateFormat.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Receives the first and last selected calendar days when the user confirms.
     */
    public interface SelectListener {
        void yes(com.haibin.calendarview.Calendar start, com.haibin.calendarview.Calendar end);
    }
}
