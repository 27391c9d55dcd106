/*
 * Runs the agreement screens under Robolectric against the server and token from BackendTest, with
 * one child bound before each test. The helpers drive the UI as a user would. click idles the main
 * looper after a tap. tap does the same inside a dialog and returns the newest dialog. started
 * launches the Activity that the previous screen asked for. Agreements are either seeded directly
 * through the backend with agree, or made in MakeAppointActivity and fed back to the list with
 * saveInto. Each test then checks the rendered row texts.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppTestSupport.texts;
import static com.fensarel.lbsguard.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.fensarel.lbsguard.mvp.ui.activity.AppointListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AppointSelectAppActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MakeAppointActivity;
import com.fensarel.lbsguard.mvp.ui.View.DateTimeDialog;
import com.haibin.calendarview.CalendarView;
import com.mengmu.parents.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.SimpleDateFormat;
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

/** Agreements (约定): the child's list, complete, delete, and making one with each kind of reward. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest extends BackendTest {
    /**
     * The list's empty-state text. Waiting for it means the first load has finished with no rows.
     */
    private static final String EMPTY = "暂无约定，点击右上角新建一个约定吧";
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the returned device id scopes every agreement and list below.
        deviceId = AppTestSupport.bindChild(server, token, "小明");
    }


    /** An agreement with a life reward, put in through the backend. */
    private void agree(String content) throws Exception {
        // Posts directly to the backend, bypassing the UI. The fixed agreementTime is the same
        // value the first test formats to build its expected row.
        JSONObject body = new JSONObject().fluentPut("token", token).fluentPut("userDeviceId", deviceId).fluentPut("content", content)
                .fluentPut("agreementTime", 1_900_000_000_000L).fluentPut("agreementType", 1).fluentPut("rewardContent", "去公园");
        // A non-200 code fails the test here, before any screen opens.
        assertEquals(200, ChildPhone.post(server.baseUrl(), "/agreement/addAgreement", body).getIntValue("code"));
    }

    private AppointListActivity openList(String showing) {
        AppointListActivity list = Robolectric.buildActivity(AppointListActivity.class, friendIntent(deviceId)).setup().get();
        // Waits until the row texts include the given text, so callers can pass either the
        // empty-state text or a row they expect.
        waitUntil(() -> texts(rows(list)).contains(showing));
        return list;
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.appoint_list_recycler);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as creating a dialog, before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Asserts that the expected Activity was requested, then builds it from the same intent so
        // its extras carry over.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static Dialog tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the newest dialog, which may be one the tap opened, such as the time picker that
        // follows the date picker.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens MakeAppoint from the list's bar icon as the app does, with content typed. */
    private MakeAppointActivity make(AppointListActivity list, String content) {
        ((ActionBarCommon) list.findViewById(R.id.action_bar)).getRightIconView().performClick();
        MakeAppointActivity make = started(list, MakeAppointActivity.class);
        ((EditText) make.findViewById(R.id.appoint_input_content)).setText(content);
        return make;
    }

    private static void chooseReward(MakeAppointActivity make, int option) {
        click(make, R.id.make_appinot_reward_layout);
        // option is the view id of a reward choice in the reward dialog.
        tap(ShadowDialog.getLatestDialog(), option);
    }

    private static Dialog duration(MakeAppointActivity make, int hour, int minute) {
        click(make, R.id.make_appinot_much_time_layout);
        // Opens the duration dialog, sets the given hour and minute, confirms, and returns the
        // newest dialog afterwards.
        return setTime(ShadowDialog.getLatestDialog(), hour, minute);
    }

    private static Dialog setTime(Dialog d, int hour, int minute) {
        ((NumberPicker) d.findViewById(R.id.hour_picker)).setValue(hour);
        ((NumberPicker) d.findViewById(R.id.minute_picker)).setValue(minute);
        // When confirm is refused, as with 0 and 0, the same dialog stays open and is the one
        // returned.
        return tap(d, R.id.yes);
    }

    /** Saves and hands the result back to the list as the system does; the list then reloads. */
    private static void saveInto(MakeAppointActivity make, AppointListActivity list, String showing) {
        click(make, R.id.save_button);
        waitUntil(make::isFinishing);
        assertEquals("创建约定成功", ShadowToast.getTextOfLatestToast());
        // Replays the list's pending request intent with the make screen's result code into the
        // list, which then reloads.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, shadowOf(make).getResultCode(), null);
        waitUntil(() -> texts(rows(list)).contains(showing));
    }

    @Test
    public void theListShowsTheChildsAgreementsAndPagesUntilNum() throws Exception {
        for (int i = 1; i <= 12; i++) agree("约定" + i);
        AppointListActivity list = openList("约定：约定12");
        // Formatted in the JVM's default time zone, so the expected text follows whatever zone the
        // test runs in.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1_900_000_000_000L);
        // Row 0 holds the last agreement added, so the list shows the newest first.
        assertEquals("[小明, 约定时间：" + time + ", 约定：约定12, 奖励：去公园, 完成]", texts(rows(list).getChildAt(0)).toString());
        RecyclerView rv = rows(list);
        waitUntil(() -> {
            // Scrolling to the last row triggers load-more, and the wait repeats the scroll until
            // the oldest row appears.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return texts(rv).contains("约定：约定1");
        });
        // 12 rows of num 12: the load-more row ends, no third page is asked for
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertEquals(12, adapter.getData().size());
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void completeMarksTheAgreementDone() throws Exception {
        agree("读书");
        AppointListActivity list = openList("完成");
        rows(list).getChildAt(0).findViewById(R.id.appoint_no_complete).performClick();
        // texts is a list compared element by element, so both checks together show that the
        // button text changed from 完成 to 已完成.
        waitUntil(() -> texts(rows(list)).contains("已完成") && !texts(rows(list)).contains("完成"));
        // Reopening the list shows that the completed state was saved by the backend, not only
        // changed in the row on screen.
        openList("已完成");
    }

    @Test
    public void longPressDeletesTheAgreementAfterConfirm() throws Exception {
        agree("读书");
        agree("跑步");
        AppointListActivity list = openList("约定：跑步");
        // Row 0 is 跑步, the one added later, since the newest comes first.
        rows(list).getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(texts(warn.getWindow().getDecorView()).contains("确定删除当前约定？"));
        tap(warn, R.id.yes);
        waitUntil(() -> !texts(rows(list)).contains("约定：跑步"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Exactly one row remains, so the delete removed only the long-pressed agreement.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        // A newly opened list confirms the backend deleted it too.
        assertTrue(!texts(rows(openList("约定：读书"))).contains("约定：跑步"));
    }

    @Test
    public void aLifeRewardAgreementMadeForAChosenTimeShowsInTheList() {
        AppointListActivity list = openList(EMPTY);
        MakeAppointActivity make = make(list, "早睡早起");
        // The child bound in setUp is preselected on the make screen.
        assertEquals("小明", ((TextView) make.findViewById(R.id.choose_child_value)).getText().toString());
        click(make, R.id.agreed_time_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((CalendarView) picker.findViewById(R.id.calendarView)).scrollToCalendar(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        // The time button opens the hour and minute dialog on top of the date picker; 7 and 5
        // appear as 07:05.
        setTime(tap(picker, R.id.at_the_time_btn), 7, 5);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        ((EditText) make.findViewById(R.id.reward_content_ed)).setText("去游乐园");
        saveInto(make, list, "约定：早睡早起");
        assertEquals("[小明, 约定时间：" + day + " 07:05, 约定：早睡早起, 奖励：去游乐园, 完成]", texts(rows(list).getChildAt(0)).toString());
    }

    @Test
    public void thePickerGivenATimeOfAnotherFormOpensAtMidnight() {
        MakeAppointActivity make = make(openList(EMPTY), "早睡早起");
        // Shown directly rather than through the screen, so a time text of a different form can be
        // passed.
        new DateTimeDialog(make, "今晚8点").show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.at_the_time_btn)).getText().toString());
    }

    @Test
    public void aPhoneTimeAgreementTakesItsDurationFromTheDialog() {
        AppointListActivity list = openList(EMPTY);
        MakeAppointActivity make = make(list, "按时睡觉");
        chooseReward(make, R.id.The_cell_phone_time_tv);
        // 0 hours and 0 minutes is refused with a toast, and the dialog stays open.
        Dialog d = duration(make, 0, 0);
        assertEquals("使用时间和休息时间设置必须都大于等于1分钟", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        setTime(d, 1, 30);
        assertTrue(!d.isShowing());
        // The make screen zero-pads the hour, while the list row below shows it unpadded.
        assertEquals("01小时30分钟", ((TextView) make.findViewById(R.id.reward_time_tv)).getText().toString());
        saveInto(make, list, "约定：按时睡觉");
        // the agreed time left alone is today at 20:00
        String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        assertEquals("[小明, 约定时间：" + today + " 20:00, 约定：按时睡觉, 奖励：手机使用时长 1小时30分钟, 完成]",
                texts(rows(list).getChildAt(0)).toString());
    }

    @Test
    public void aListThatCannotLoadSaysSo() {
        // Stopping the server makes every request fail, so the list shows its empty text together
        // with the failure toast.
        server.stop();
        openList(EMPTY);
        waitUntil(() -> "加载失败，请重新刷新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAppTimeAgreementTakesTheAppFoundInTheGridBySearch() throws Exception {
        AppointListActivity list = openList(EMPTY);
        MakeAppointActivity make = make(list, "考试进步");
        chooseReward(make, R.id.The_specific_application_tv);
        click(make, R.id.make_appinot_select_app_layout);
        AppointSelectAppActivity pick = started(make, AppointSelectAppActivity.class);
        RecyclerView grid = pick.findViewById(R.id.app_list_recycler);
        // Waits until all four app names are rendered before testing confirm and search.
        waitUntil(() -> texts(grid).containsAll(List.of("微信", "抖音", "作业帮", "王者荣耀")));
        click(pick, R.id.sure_btn);
        // Confirming with no app chosen is refused with a toast.
        assertEquals("请选择应用", ShadowToast.getTextOfLatestToast());
        EditText query = pick.findViewById(R.id.search_input_et);
        // Each query covers one outcome: the empty one is refused, 淘宝 matches nothing and empties
        // the grid, and 王者 leaves only 王者荣耀.
        for (String q : new String[]{"", "淘宝", "王者"}) {   // the search button takes one tap a second
            query.setText(q);
            click(pick, R.id.search_btn);
            if (q.isEmpty()) assertEquals("搜索框内容不能为空", ShadowToast.getTextOfLatestToast());
            else if (q.equals("淘宝")) waitUntil(() -> "未搜索到此应用".equals(ShadowToast.getTextOfLatestToast()) && texts(grid).isEmpty());
            else waitUntil(() -> texts(grid).equals(List.of("王者荣耀")));
            Thread.sleep(1100);
        }
        // The only remaining cell is 王者荣耀, so tapping child 0 selects it.
        grid.getChildAt(0).performClick();
        click(pick, R.id.sure_btn);
        assertTrue(pick.isFinishing());
        // The chosen app comes back in the result intent, which is replayed into the make screen
        // by hand.
        shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivityForResult().intent, shadowOf(pick).getResultCode(),
                shadowOf(pick).getResultIntent());
        assertEquals("王者荣耀", ((TextView) make.findViewById(R.id.appname_tv)).getText().toString());
        // 0 hours 45 minutes passes the dialog's check, because only the sum has to be above zero.
        duration(make, 0, 45);
        saveInto(make, list, "约定：考试进步");
        // The list row shows the duration with the hour unpadded.
        assertTrue(texts(rows(list)).contains("奖励：王者荣耀 使用时长 0小时45分钟"));
    }

    @Test
    public void saveRefusesEmptyContentAndAMissingReward() {
        AppointListActivity list = openList(EMPTY);
        // Each case holds the content, a reward option id or 0 for the default reward, and the
        // expected toast.
        String[][] cases = {{"", "0", "请输入约定内容"}, {"读书", "0", "请输入奖励内容"},
                {"读书", "" + R.id.The_cell_phone_time_tv, "请选择奖励的时长"}, {"读书", "" + R.id.The_specific_application_tv, "请选择应用和奖励时长"}};
        for (String[] c : cases) {
            // Each case opens a new make screen from the same list.
            MakeAppointActivity make = make(list, c[0]);
            // 0 keeps the default life reward, so the second case fails on the empty reward text.
            if (!c[1].equals("0")) chooseReward(make, Integer.parseInt(c[1]));
            click(make, R.id.save_button);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A refused save must leave the make screen open.
            assertTrue(!make.isFinishing());
        }
    }
}
