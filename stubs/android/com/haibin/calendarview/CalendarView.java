// Stand-in for haibin CalendarView (not served here): a month grid that pages between months within a range and selects one day or a range of days.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection mode comes from the layout attribute {@code app:select_mode} as in the library:
 * {@code default_mode} (one day, today selected at start; the default), {@code single_mode} (one day, none at
 * start) or {@code range_mode} (a first and a last day). Months are 1 to 12, weeks start on Sunday.
 */
public class CalendarView extends View {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final int MODE_DEFAULT = 0, MODE_SINGLE = 1, MODE_RANGE = 2;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private int selectMode = MODE_DEFAULT;
    private Calendar minRange = new Calendar(1971, 1, 1);
    private Calendar maxRange = new Calendar(2055, 12, 31);
    private int shownYear, shownMonth;
    private Calendar selected;
    private Calendar rangeStart, rangeEnd;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (!"select_mode".equals(attrs.getAttributeName(i))) continue;
                String v = attrs.getAttributeValue(i);
                if ("range_mode".equals(v)) selectMode = MODE_RANGE;
                else if ("single_mode".equals(v)) selectMode = MODE_SINGLE;
                else {
                    try {
                        int n = Integer.decode(v);
                        if (n == MODE_SINGLE || n == MODE_RANGE) selectMode = n;
                    } catch (RuntimeException ignored) {
                        // default_mode or an unknown value
                    }
                }
            }
        }
        shownYear = getCurYear();
        shownMonth = getCurMonth();
        if (selectMode == MODE_DEFAULT) selected = new Calendar(getCurYear(), getCurMonth(), getCurDay());
    }

    public int getCurYear() { return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR); }
    public int getCurMonth() { return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1; }
    public int getCurDay() { return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH); }

    public Calendar getMinRangeCalendar() { return minRange; }
    public Calendar getMaxRangeCalendar() { return maxRange; }

    /** Limits the days that can be shown and selected. A month past 12 runs into the next year. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        Calendar min = normalise(minYear, minYearMonth, minYearDay);
        Calendar max = normalise(maxYear, maxYearMonth, maxYearDay);
        if (min.key() > max.key()) return;
        minRange = min;
        maxRange = max;
        if (selected != null && !inRange(selected)) selected = selectMode == MODE_DEFAULT ? minRange : null;
        int shown = shownYear * 12 + shownMonth - 1;
        int lo = min.getYear() * 12 + min.getMonth() - 1, hi = max.getYear() * 12 + max.getMonth() - 1;
        showMonth(Math.max(lo, Math.min(hi, shown)));
        invalidate();
    }

    private static Calendar normalise(int year, int month, int day) {
        int index = year * 12 + month - 1;
        return new Calendar(Math.floorDiv(index, 12), Math.floorMod(index, 12) + 1, day);
    }

    /** Shows the month of that day and, outside range mode, selects it. Invalid or out-of-range days are ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        if (!isValid(year, month, day)) return;
        Calendar c = new Calendar(year, month, day);
        if (!inRange(c)) return;
        showMonth(year * 12 + month - 1);
        if (selectMode != MODE_RANGE) {
            selected = c;
            if (selectListener != null) selectListener.onCalendarSelect(c, false);
        }
        invalidate();
    }

    public void scrollToPre() {
        int index = shownYear * 12 + shownMonth - 2;
        if (index >= minRange.getYear() * 12 + minRange.getMonth() - 1) showMonth(index);
    }

    public void scrollToNext() {
        int index = shownYear * 12 + shownMonth;
        if (index <= maxRange.getYear() * 12 + maxRange.getMonth() - 1) showMonth(index);
    }

    public void setSelectSingleMode() {
        selectMode = MODE_SINGLE;
        rangeStart = null;
        rangeEnd = null;
        invalidate();
    }

    /** Range mode only: selects the days from start to end, both in range, start not after end. */
    public void setSelectCalendarRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        if (selectMode != MODE_RANGE) return;
        if (!isValid(startYear, startMonth, startDay) || !isValid(endYear, endMonth, endDay)) return;
        Calendar start = new Calendar(startYear, startMonth, startDay);
        Calendar end = new Calendar(endYear, endMonth, endDay);
        if (start.key() > end.key() || !inRange(start) || !inRange(end)) return;
        rangeStart = start;
        rangeEnd = end;
        showMonth(startYear * 12 + startMonth - 1);
        invalidate();
    }

    /** Every day of the selected range in order; empty while the range is incomplete, null outside range mode. */
    public List<Calendar> getSelectCalendarRange() {
        if (selectMode != MODE_RANGE) return null;
        List<Calendar> days = new ArrayList<>();
        if (rangeStart == null || rangeEnd == null) return days;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(rangeStart.getYear(), rangeStart.getMonth() - 1, rangeStart.getDay());
        while (true) {
            Calendar day = new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            if (day.key() > rangeEnd.key()) break;
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Outside range mode the current selection is reported at once, as the library does. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null && selectMode != MODE_RANGE && selected != null && inRange(selected)) {
            listener.onCalendarSelect(selected, false);
        }
    }

    private void showMonth(int index) {
        int year = Math.floorDiv(index, 12), month = Math.floorMod(index, 12) + 1;
        if (year == shownYear && month == shownMonth) return;
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    private boolean inRange(Calendar c) {
        return c.key() >= minRange.key() && c.key() <= maxRange.key();
    }

    private static boolean isValid(int year, int month, int day) {
        return year > 0 && month >= 1 && month <= 12 && day >= 1 && day <= daysIn(year, month);
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday) of the first day of the shown month. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private float weekBarHeight() { return 32 * density; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (weekBarHeight() + 6 * 44 * density);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) height = MeasureSpec.getSize(heightMeasureSpec);
        else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = (getHeight() - weekBarHeight()) / 6f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(13 * density);
        paint.setColor(Color.GRAY);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), weekBarHeight() / 2f - (fm.ascent + fm.descent) / 2f, paint);
        }
        paint.setTextSize(15 * density);
        fm = paint.getFontMetrics();
        int today = new Calendar(getCurYear(), getCurMonth(), getCurDay()).key();
        int first = firstColumn();
        int days = daysIn(shownYear, shownMonth);
        float radius = Math.min(cellW, cellH) * 0.42f;
        // Only the shown month's days are drawn and tappable here; the library by default also
        // fills the leading and trailing cells with days of the neighbouring months.
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = weekBarHeight() + cellH * (cell / 7 + 0.5f);
            Calendar c = new Calendar(shownYear, shownMonth, d);
            boolean ends = false;
            if (selectMode == MODE_RANGE && rangeStart != null) {
                ends = c.key() == rangeStart.key() || (rangeEnd != null && c.key() == rangeEnd.key());
                if (rangeEnd != null && c.key() > rangeStart.key() && c.key() < rangeEnd.key()) {
                    paint.setColor(Color.rgb(0xD6, 0xEE, 0xFF));
                    canvas.drawRect(cx - cellW / 2f, cy - radius, cx + cellW / 2f, cy + radius, paint);
                }
            } else if (selected != null && c.key() == selected.key()) {
                ends = true;
            }
            if (ends) {
                paint.setColor(Color.rgb(0x47, 0xAF, 0xFF));
                canvas.drawCircle(cx, cy, radius, paint);
            }
            paint.setColor(ends ? Color.WHITE : !inRange(c) ? Color.rgb(0xC0, 0xC0, 0xC0)
                    : c.key() == today ? Color.rgb(0x47, 0xAF, 0xFF) : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, cy - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps act in this stub; unlike the library, a swipe does not page to another month.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        float cellW = getWidth() / 7f;
        float cellH = (getHeight() - weekBarHeight()) / 6f;
        if (event.getY() < weekBarHeight() || cellW <= 0 || cellH <= 0) return true;
        int cell = (int) ((event.getY() - weekBarHeight()) / cellH) * 7 + (int) (event.getX() / cellW);
        int day = cell - firstColumn() + 1;
        if (day >= 1 && day <= daysIn(shownYear, shownMonth)) {
            performClick();
            onDayClick(new Calendar(shownYear, shownMonth, day));
        }
        return true;
    }

    private void onDayClick(Calendar c) {
        if (!inRange(c)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(c);
            return;
        }
        if (selectMode == MODE_RANGE) {
            if (rangeStart == null || rangeEnd != null || c.key() < rangeStart.key()) {
                rangeStart = c;
                rangeEnd = null;
            } else {
                rangeEnd = c;
            }
        } else {
            selected = c;
            if (selectListener != null) selectListener.onCalendarSelect(c, true);
        }
        invalidate();
    }
}
