/*
 * Drives the time-planning screen against the test backend. Mode 1 is the school row and mode 2
 * the holiday row. setUp binds a child, opens the screen for it and waits for the eye-health
 * label, which is the sign that the backend data has loaded. Tests change a value through the
 * pickers and dialogs the screen opens, then check the label it shows and the row that row()
 * fetches. The spinner toggles between school and holiday, so switchToHoliday must run before any
 * holiday-only row is tapped.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.fensarel.lbsguard.mvp.ui.activity.TimePlanningActivity;
import com.haibin.calendarview.CalendarView;
import com.mengmu.parents.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.child.ChildPhone;

/** 时段规划: modes, bedtime, hour limits, eye health and holiday dates, each sent and shown again from the backend. */
@RunWith(RobolectricTestRunner.class)
public class TimePlanningTest extends BackendTest {
    /**
     * Id of the child bound in setUp; used in the intent and in every row() request.
     */
    private String deviceId;
    private TimePlanningActivity screen;

    @Before
    public void setUp() throws Exception {
        deviceId = AppTestSupport.bindChild(server, token, "小明");
        // The screen is opened for that device in every test.
        screen = Robolectric.buildActivity(TimePlanningActivity.class, friendIntent(deviceId)).setup().get();
        // The label reads zero use and zero rest until backend data arrives, so waiting on it
        // keeps tests from acting on a half-filled screen.
        waitUntil(() -> text(R.id.with_eye_health).equals("连续使用0分钟后，休息0分钟"));
    }


    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        // Idles the main looper so the work posted by the click runs before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(int id, String expected) {
        waitUntil(() -> text(id).equals(expected));
    }

    /** The backend's row for a mode, as timeMode/info answers it. */
    private JSONObject row(int mode) throws Exception {
        // Takes the backend's answer for one mode (1 is school, 2 is holiday) as data; each call
        // makes a new request.
        return ChildPhone.post(server.baseUrl(), "/timeMode/info", new JSONObject().fluentPut("token", token)
                .fluentPut("userDeviceId", deviceId).fluentPut("timeMode", mode)).getJSONObject("data");
    }

    private void switchToHoliday() {
        // The spinner toggles modes on each tap: the first tap switches from school to holiday.
        tap(R.id.mode_selection_spinner);
        waitUntil(() -> screen.findViewById(R.id.holiday_mode_rest_layout).getVisibility() == View.VISIBLE);
    }

    /** Sets the two HH:mm pickers of the open bedtime dialog and confirms. */
    private static void setBedtime(int nightHour, int nightMinute, int morningHour, int morningMinute) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.hour_picker_night)).setValue(nightHour);
        ((NumberPicker) d.findViewById(R.id.minute_picker_night)).setValue(nightMinute);
        ((NumberPicker) d.findViewById(R.id.hour_picker_morning)).setValue(morningHour);
        ((NumberPicker) d.findViewById(R.id.minute_picker_morning)).setValue(morningMinute);
        // The night picker gives the start and the morning picker the end; yes sends both.
        d.findViewById(R.id.yes).performClick();
    }

    /** Opens the hours picker from a row, turns its wheel to a position and confirms. */
    private void pickHours(int row, int position) {
        // Row tap opens the picker, the wheel turns and img_finish confirms; position p means p +
        // 1 hours, and position 5 means unlimited.
        tap(row);
        ((WheelView) screen.findViewById(R.id.options1)).setCurrentItem(position);
        tap(R.id.img_finish);
    }

    @Test
    public void openShowsTheSchoolModeTheBackendHolds() {
        assertEquals("上学模式", text(R.id.mode_selection_spinner));
        // The school row starts at 22:00 to 07:00 with unlimited study-day use.
        assertEquals("晚上22:00-早上07:00", text(R.id.time_range_tv));
        assertEquals("不限制", text(R.id.learing_avaiable_time));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.school_mode_learn_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.holiday_mode_time_range_layout).getVisibility());
    }

    @Test
    public void theSpinnerSwitchesBetweenHolidayAndSchoolRows() throws Exception {
        switchToHoliday();
        assertEquals("假期模式", text(R.id.mode_selection_spinner));
        assertEquals(View.GONE, screen.findViewById(R.id.school_mode_bed_range_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.holiday_mode_time_range_layout).getVisibility());
        tap(R.id.mode_selection_spinner);
        waitUntil(() -> screen.findViewById(R.id.school_mode_bed_range_layout).getVisibility() == View.VISIBLE);
        assertEquals("上学模式", text(R.id.mode_selection_spinner));
        assertEquals(View.GONE, screen.findViewById(R.id.holiday_mode_rest_layout).getVisibility());
    }

    @Test
    public void schoolBedtimeIsSentTodayToTomorrowAndShownOnBothLabels() throws Exception {
        tap(R.id.school_mode_bed_range_layout);
        setBedtime(20, 30, 6, 45);
        waitFor(R.id.time_range_tv, "晚上20:30-早上06:45");
        // Setting the school bedtime also updates the holiday range label.
        assertEquals("晚上20:30-早上06:45", text(R.id.holiday_time_range_tv));
        JSONObject row = row(1);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd HH:mm");
        // Compares only the first nine characters, the date and the space, so sleepBegin must be
        // today at 20:30.
        assertEquals(f.format(new Date()).substring(0, 9) + "20:30", f.format(new Date(row.getLongValue("sleepBegin"))));
        // 20:30 to 06:45 the next day is 10 h 15 min, or (10·60 + 15)·60 000 ms.
        assertEquals((10 * 60 + 15) * 60_000L, row.getLongValue("sleepEnd") - row.getLongValue("sleepBegin"));
    }

    @Test
    public void aMorningStartStillEndsOnTheNextDay() throws Exception {
        tap(R.id.school_mode_bed_range_layout);
        setBedtime(8, 0, 20, 0);
        // The start is labelled as evening even at 08:00.
        waitFor(R.id.time_range_tv, "晚上08:00-早上20:00");
        // 08:00 today to 20:00 the next day spans 12 + 24 = 36 hours.
        assertEquals(36 * 3_600_000L, row(1).getLongValue("sleepEnd") - row(1).getLongValue("sleepBegin"));
    }

    @Test
    public void holidayRestTimeIsSentToTheHolidayRow() throws Exception {
        switchToHoliday();
        tap(R.id.holiday_mode_rest_time);
        setBedtime(21, 0, 7, 30);
        waitFor(R.id.holiday_time_range_tv, "晚上21:00-早上07:30");
        // 21:00 to 07:30 the next day is 10·60 + 30 = 630 minutes, stored on the holiday row.
        assertEquals(10 * 60 + 30, (row(2).getLongValue("sleepEnd") - row(2).getLongValue("sleepBegin")) / 60_000L);
        // Sending holiday rest time leaves the mode on holiday.
        assertEquals("假期模式", text(R.id.mode_selection_spinner));
    }

    @Test
    public void studyDayHoursAreSentAsSecondsAndShownAsHours() throws Exception {
        pickHours(R.id.school_mode_learn_layout, 1);
        // Position 1 means 2 hours, sent as 2·3600 = 7200 s.
        waitFor(R.id.learing_avaiable_time, "2小时");
        assertEquals(7200, row(1).getIntValue("studyDayUseTime"));
    }

    @Test
    public void restDayHoursAreSentAndShown() throws Exception {
        pickHours(R.id.school_mode_rest_layout, 4);
        waitFor(R.id.rest_avaiable_time, "5小时");
        // Position 4 means 5 hours, sent as 18000 s.
        assertEquals(18000, row(1).getIntValue("restDayUseTime"));
    }

    @Test
    public void holidayTotalHoursAreSentAndShown() throws Exception {
        switchToHoliday();
        pickHours(R.id.holiday_mode_avaiable_time_layout, 2);
        waitFor(R.id.holiday_mode_avaiable_time_tv, "3小时");
        // Position 2 means 3 hours, stored as 10800 s in the holiday total.
        assertEquals(10800, row(2).getLongValue("restModeAllUseTime"));
    }

    @Test
    public void unlimitedIsSentAsMinusOneAndThePickerOpensOnTheShownLabel() throws Exception {
        pickHours(R.id.school_mode_learn_layout, 2);
        waitFor(R.id.learing_avaiable_time, "3小时");
        pickHours(R.id.school_mode_rest_layout, 5);
        waitFor(R.id.rest_avaiable_time, "不限制");
        // Position 5 means unlimited, stored as -1.
        assertEquals(-1, row(1).getIntValue("restDayUseTime"));
        // reopened, the picker stands on the label the row shows
        Thread.sleep(1100);
        tap(R.id.school_mode_learn_layout);
        // The wheel opens on position 2, which matches the 3-hour label set above.
        assertEquals(2, ((WheelView) screen.findViewById(R.id.options1)).getCurrentItem());
    }

    @Test
    public void aFailedUpdateToastsAndStillReloads() throws Exception {
        // Deleting the device makes the next update fail on the backend.
        ChildPhone.post(server.baseUrl(), "/parent/deleteDevice", new JSONObject().fluentPut("token", token).fluentPut("userDeviceId", deviceId));
        pickHours(R.id.school_mode_learn_layout, 1);
        // the update fails (时段配置不存在) yet answers 1002, so the reload runs and fails for the unbound device
        waitUntil(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed update and reload, the label still shows unlimited.
        assertEquals("不限制", text(R.id.learing_avaiable_time));
    }

    @Test
    public void eyeHealthMinutesAreSentAndShownAndZeroIsRefused() throws Exception {
        tap(R.id.with_eye_health_layout);
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.minute_picker_from)).setValue(0);
        d.findViewById(R.id.yes).performClick();
        assertEquals("使用时间和休息时间设置必须都大于等于1分钟", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((NumberPicker) d.findViewById(R.id.minute_picker_from)).setValue(40);
        ((NumberPicker) d.findViewById(R.id.minute_picker_to)).setValue(15);
        d.findViewById(R.id.yes).performClick();
        waitFor(R.id.with_eye_health, "连续使用40分钟后，休息15分钟");
        // Eye-health values are stored in minutes, unlike the hour limits, which are stored in
        // seconds.
        assertEquals(40, row(1).getIntValue("aRowUseTime"));
        assertEquals(15, row(1).getIntValue("aRowUseRest"));
    }

    @Test
    public void holidayDatesAreSentAsYyyyMMddAndShownAsARange() throws Exception {
        switchToHoliday();
        assertEquals("", text(R.id.holidays_range));
        Calendar start = Calendar.getInstance();
        // Starts three days ahead and ends forty days after the start, so the range may cross
        // months or years.
        start.add(Calendar.DAY_OF_MONTH, 3);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 40);
        tap(R.id.holiday_mode_time_range_layout);
        Dialog d = ShadowDialog.getLatestDialog();
        CalendarView calendar = d.findViewById(R.id.calendarView);
        // CalendarView takes 1-based months while Calendar.MONTH is 0-based, hence the + 1.
        calendar.setSelectCalendarRange(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH),
                end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        d.findViewById(R.id.yes).performClick();
        SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd"), sent = new SimpleDateFormat("yyyyMMdd");
        waitFor(R.id.holidays_range, shown.format(start.getTime()) + "至" + shown.format(end.getTime()));
        // The dates are stored as integers in yyyyMMdd digit order, parsed from the same format
        // for comparison.
        assertEquals(Integer.parseInt(sent.format(start.getTime())), row(2).getIntValue("restModeStart"));
        assertEquals(Integer.parseInt(sent.format(end.getTime())), row(2).getIntValue("restModeEnd"));
    }
}
