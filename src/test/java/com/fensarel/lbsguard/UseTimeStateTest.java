/*
 * Binds a child phone to the logged-in parent through the backend, has that phone report daily app
 * usage, then opens the usage screen for its device and reads the chart, average, rating, month
 * label and app rows. The server and token come from BackendTest. setUp must bind the device
 * before report or open runs, as both use deviceId. Screens load asynchronously, so each read
 * first waits with waitUntil for the expected text. The last two tests drive the setting screen,
 * checking the switch against what the backend then holds.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppTestSupport.texts;
import static com.fensarel.lbsguard.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fensarel.lbsguard.mvp.ui.activity.UseTimeStateActivity;
import com.fensarel.lbsguard.mvp.ui.activity.UseTimeStateSettingActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.mengmu.parents.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import per.goweii.actionbarex.common.ActionBarCommon;
import stubs.child.ChildPhone;

/** 使用情况: the month's daily bars, the average and its rating, the app bars, the month picker, and its setting. */
@RunWith(RobolectricTestRunner.class)
public class UseTimeStateTest extends BackendTest {
    /**
     * Computed once when the class loads. Appending a two-digit day gives a yyyyMMdd day in the
     * current month, which the screen shows by default.
     */
    private static final String THIS_MONTH = new SimpleDateFormat("yyyyMM").format(Calendar.getInstance().getTime());
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        String code = ChildPhone.post(server.baseUrl(), "/parent/code", new JSONObject().fluentPut("token", token)).getString("data");
        deviceId = ChildPhone.bind(server.baseUrl(), code, "小明");
    }


    /** The child's phone reports usage: day (yyyyMMdd), package, ms, ... */
    private void report(Object... usage) throws Exception {
        // Arguments are read in threes: day, package, milliseconds. A count that is not a multiple
        // of three throws ArrayIndexOutOfBoundsException on the last partial triple.
        JSONArray list = new JSONArray();
        for (int i = 0; i < usage.length; i += 3) {
            list.add(new JSONObject().fluentPut("day", usage[i]).fluentPut("appPackageName", usage[i + 1]).fluentPut("useTime", usage[i + 2]));
        }
        JSONArray apps = new JSONArray();
        // The same four apps go with every report and give each package its shown name, so a row
        // reads 抖音 rather than douyin.
        for (String app : new String[]{"抖音:douyin", "作业帮:zyb", "微信:mm", "王者荣耀:wzry"}) {
            apps.add(new JSONObject().fluentPut("appName", app.split(":")[0]).fluentPut("appPackageName", app.split(":")[1]));
        }
        ChildPhone.report(server.baseUrl(), deviceId, new JSONObject().fluentPut("apps", apps).fluentPut("usage", list));
    }

    private UseTimeStateActivity open() {
        return Robolectric.buildActivity(UseTimeStateActivity.class, friendIntent(deviceId)).setup().get();
    }

    private static String text(UseTimeStateActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the chart and answers its bars (x = day, y = hours). */
    private static BarDataSet bars(UseTimeStateActivity screen, String average) {
        waitUntil(() -> text(screen, R.id.average_use_time).contains(average));
        return (BarDataSet) ((BarChart) screen.findViewById(R.id.bar_chart)).getData().getDataSets().get(0);
    }

    /** The app rows as "name hours", once laid out. */
    private static List<String> appRows(UseTimeStateActivity screen, int count) {
        View list = screen.findViewById(R.id.use_app_rv);
        // Row texts come in pairs, name then hours, so count rows need 2 * count texts. Waiting
        // for that number also waits until the rows are laid out.
        waitUntil(() -> texts(list).size() == 2 * count);
        List<String> rows = new ArrayList<>(), t = texts(list);
        for (int i = 0; i < t.size(); i += 2) rows.add(t.get(i) + " " + t.get(i + 1));
        return rows;
    }

    @Test
    public void theMonthShowsDailyBarsTheAverageWithItsRatingAndTheAppsOverThirtySixSeconds() throws Exception {
        // Day 01 has 7,200,000 ms (2 h), and day 02 has 3,600,000 + 1,800,000 + 60,000 = 5,460,000
        // ms. The average divides the 12,660,000 ms total by the 2 days with use, not by the days
        // in the month: 3.5167 h / 2 = 1.758, shown as 1.76, which lies above 1.5 and at most 3,
        // hence 良.
        report(THIS_MONTH + "01", "douyin", 7_200_000, THIS_MONTH + "02", "zyb", 3_600_000,
                THIS_MONTH + "02", "mm", 1_800_000, THIS_MONTH + "02", "wzry", 60_000);
        UseTimeStateActivity screen = open();
        BarDataSet bars = bars(screen, "1.76");
        // There is one bar per day of the month, including days with no report, which stay at 0 as
        // entry 2 shows.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), bars.getEntryCount());
        assertEquals(2.0f, bars.getEntryForIndex(0).getY(), 0.001);
        assertEquals(5_460_000 / 3_600_000f, bars.getEntryForIndex(1).getY(), 0.001);
        assertEquals(0f, bars.getEntryForIndex(2).getY(), 0);
        assertEquals("日均使用时长：1.76 小时", text(screen, R.id.average_use_time));
        assertEquals("健康状态：良", text(screen, R.id.health_state));
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(screen, R.id.date_text));
        // 王者荣耀's 60 s over two days averages 30 s: under 36 s, left out
        assertEquals("[抖音 1.00, 作业帮 0.50, 微信 0.25]", appRows(screen, 3).toString());
    }

    @Test
    public void eachAppsHoursTakeTheRowLessItsBar() throws Exception {
        report(THIS_MONTH + "01", "douyin", 7_200_000, THIS_MONTH + "01", "zyb", 3_600_000);
        UseTimeStateActivity screen = open();
        // Called only to wait until both rows are laid out, so the widths read below are real.
        appRows(screen, 2);
        RecyclerView list = screen.findViewById(R.id.use_app_rv);
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            // For each row, the hours text's width must equal the row width minus the bar's width,
            // whatever the bar's length.
            assertEquals(row.getWidth() - row.findViewById(R.id.use_time_line).getLayoutParams().width,
                    row.findViewById(R.id.use_time_text).getLayoutParams().width);
        }
    }

    @Test
    public void aMonthPickedInTheDialogIsQueriedAgain() throws Exception {
        Calendar picked = Calendar.getInstance();   // one row up on each wheel: last year, the month before (Dec in Jan)
        int lastYear = picked.get(Calendar.YEAR) - 1;
        // The day is fixed at 10 before stepping back a month so a late day such as the 31st
        // cannot roll over in a shorter month. It also makes that day the bar at index 9.
        picked.set(Calendar.DAY_OF_MONTH, 10);
        picked.add(Calendar.MONTH, -1);
        // Setting the year after the month step covers both cases: in January the step already
        // lands in December of last year, and otherwise it stays in this year and the year is
        // moved back.
        picked.set(Calendar.YEAR, lastYear);
        report(new SimpleDateFormat("yyyyMMdd").format(picked.getTime()), "zyb", 3_600_000);
        UseTimeStateActivity screen = open();
        // The current month has no use at all, so its average reads 0.00 before a month is picked.
        bars(screen, "0.00");

        screen.findViewById(R.id.chose_date_view).performClick();
        // Runs the click's posted work so the picker dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.year_pick, R.id.month_pick}) {
            View wheel = dialog.findViewById(id);
            // The tap lands 18 * 1.6 dp above the wheel's centre, the spot the test treats as one
            // row up. A down and an up at the same point with no movement make a tap.
            float y = wheel.getHeight() / 2f - 18 * 1.6f * wheel.getResources().getDisplayMetrics().density;
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
        }
        dialog.findViewById(R.id.yes).performClick();

        assertEquals(picked.get(Calendar.YEAR) + "年" + (picked.get(Calendar.MONTH) + 1) + "月", text(screen, R.id.date_text));
        // One hour on one day gives 1.00, which is at most 1.5 and so rates 优.
        BarDataSet bars = bars(screen, "1.00");
        assertEquals(picked.getActualMaximum(Calendar.DAY_OF_MONTH), bars.getEntryCount());
        assertEquals(1.0f, bars.getEntryForIndex(9).getY(), 0.001);
        assertEquals("健康状态：优", text(screen, R.id.health_state));
        assertEquals("[作业帮 1.00]", appRows(screen, 1).toString());
    }

    @Test
    public void theRatingIsGoodUpToOneAndAHalfHoursFairUpToThreeAndPoorAbove() throws Exception {
        // These are the boundaries: 5,400,000 ms is exactly 1.5 h and still 优, 10,800,000 ms is
        // exactly 3 h and still 良, and 10,860,000 ms is 3.0167 h, shown as 3.02, and 差.
        String[][] cases = {{"5400000", "1.50", "优"}, {"10800000", "3.00", "良"}, {"10860000", "3.02", "差"}};
        for (String[] c : cases) {
            // Each case reports the same day and package again, so the expected averages need each
            // report to replace the earlier one rather than add to it.
            report(THIS_MONTH + "01", "douyin", Long.parseLong(c[0]));
            UseTimeStateActivity screen = open();
            bars(screen, c[1]);
            assertEquals("健康状态：" + c[2], text(screen, R.id.health_state));
        }
    }

    @Test
    public void theSettingShowsTheVagueSwitchAndATapSendsItsOppositeWithAToast() throws Exception {
        // The switch is set on at the backend first, so the setting screen has to load it and show
        // the on icon before the tap.
        ChildPhone.post(server.baseUrl(), "/setting/setConfig", new JSONObject().fluentPut("token", token)
                .fluentPut("deviceId", deviceId).fluentPut("vagueSwitch", 1));
        UseTimeStateActivity state = open();
        ((ActionBarCommon) state.findViewById(R.id.action_bar)).getRightIconView().performClick();
        Intent next = shadowOf(state).getNextStartedActivity();
        assertEquals(UseTimeStateSettingActivity.class.getName(), next.getComponent().getClassName());
        UseTimeStateSettingActivity setting = Robolectric.buildActivity(UseTimeStateSettingActivity.class, next).setup().get();
        ImageView icon = setting.findViewById(R.id.switch_img);
        waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.switch_on_icon);

        // The tap sends the opposite value, 0. The toast is checked at once, while the icon is
        // waited for.
        icon.performClick();
        assertEquals("已发送请求，正在等待孩子端操作", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.switch_off_icon);
        assertEquals(0, ChildPhone.post(server.baseUrl(), "/setting/getSetInfo", new JSONObject().fluentPut("token", token)
                .fluentPut("userDeviceId", deviceId)).getJSONObject("data").getIntValue("vagueSwitch"));
    }

    @Test
    public void aTapBeforeTheSettingHasLoadedDoesNotCrash() {
        // With the server stopped, the setting never loads, so the tap reaches a screen with no
        // setting state. crashesOnClick lists any exceptions, and an empty list means none.
        server.stop();
        UseTimeStateSettingActivity setting = Robolectric.buildActivity(UseTimeStateSettingActivity.class, friendIntent(deviceId)).setup().get();
        assertEquals(List.of(), AppTestSupport.crashesOnClick(setting.findViewById(R.id.switch_img)));
    }
}
