/*
 * Drives the app-management screens in Robolectric against the backend replacement, with a child
 * bound and its sample data reported before each test. Helpers open the list screen and read its
 * adapter. They tap an app's manage icon and build the settings screen from the intent it started,
 * then save through the action bar's right icon. Results are checked on screen and by querying the
 * backend with the parent's token. Switch states are compared through drawable resource ids.
 * Stored limits are read as limitTime: -1 forbids, -2 marks a daily limit, a picked time is stored
 * in seconds, and 0 means nothing was switched on.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppTestSupport.answered;
import static com.fensarel.lbsguard.AppTestSupport.texts;
import static com.fensarel.lbsguard.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.fensarel.lbsguard.mvp.ui.activity.AppInstallRemindActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AppManageActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SettingAppManageActivity;
import com.fensarel.lbsguard.mvp.ui.adapter.AppSelectAdapter;
import com.mengmu.parents.R;
import com.shawnlin.numberpicker.NumberPicker;

import per.goweii.actionbarex.common.ActionBarCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.child.ChildPhone;

/** 应用管理: the child's apps, search, an app's limit (forbid, daily, a time) and the new-app switch. */
@RunWith(RobolectricTestRunner.class)
public class AppManageTest extends BackendTest {
    /**
     * Device id of the child bound in setUp, used in every backend query and screen intent.
     */
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        // server and token come from BackendTest, so each test works on a child bound and reported
        // right before it.
        deviceId = AppTestSupport.bindChild(server, token, "小明");
    }


    /** Opens 应用管理 as the VIP tile does, with the child as FRIEND_BEAN, and waits for page 0. */
    private AppManageActivity openManage() {
        Intent intent = friendIntent(deviceId);
        AppManageActivity manage = Robolectric.buildActivity(AppManageActivity.class, intent).setup().get();
        // Waiting for the first sample app's name means page 0 has been answered and bound into
        // the RecyclerView.
        waitUntil(() -> texts(list(manage)).contains("微信"));
        return manage;
    }

    private static RecyclerView list(Activity manage) {
        return manage.findViewById(R.id.all_application_rv);
    }

    private static AppSelectAdapter adapter(Activity manage) {
        return (AppSelectAdapter) list(manage).getAdapter();
    }

    private static List<String> names(Activity manage) {
        // Names come from the adapter's data rather than from bound rows, so apps scrolled out of
        // view still count.
        return adapter(manage).getData().stream().map(a -> a.getAppName()).collect(Collectors.toList());
    }

    /** Asks the backend with the parent's token and the key-value pairs. */
    private Object api(String path, Object... pairs) throws Exception {
        // Arguments alternate key and value, so an odd count fails on the missing value. The token
        // is put first, and a pair with key token would replace it.
        JSONObject body = new JSONObject().fluentPut("token", token);
        for (int i = 0; i < pairs.length; i += 2) body.put((String) pairs[i], pairs[i + 1]);
        return ChildPhone.post(server.baseUrl(), path, body).get("data");
    }

    private int limitOf(String app) throws Exception {
        // Takes the first match of a name search, so the name should match a single app.
        return ((JSONArray) api("/app/searchByName", "userDeviceId", deviceId, "applicationName", app)).getJSONObject(0).getIntValue("limitTime");
    }

    /** Taps the named app's manage icon and opens the screen it starts. */
    private SettingAppManageActivity openSettings(AppManageActivity manage, String name) throws Exception {
        RecyclerView rv = list(manage);
        // Only rows currently attached to the RecyclerView are searched, and every row whose texts
        // contain the name has its icon tapped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(name)) rv.getChildAt(i).findViewById(R.id.app_manage_img).performClick();
        }
        // The icon starts the settings screen for a result. Robolectric does not launch it, so its
        // intent is taken from the shadow and built here.
        Intent started = shadowOf(manage).getNextStartedActivityForResult().intent;
        SettingAppManageActivity settings = Robolectric.buildActivity(SettingAppManageActivity.class, started).setup().get();
        // Waits for the screen's loading requests, so its switches show the stored limit.
        answered();
        return settings;
    }

    private static void save(SettingAppManageActivity settings) {
        rightIcon(settings).performClick();
        // The tests read the stored limit right after this returns, relying on the screen
        // finishing only once saving is done.
        waitUntil(settings::isFinishing);
    }

    private static ImageView rightIcon(Activity a) {
        return ((ActionBarCommon) a.findViewById(R.id.action_bar)).getRightIconView();
    }

    private static int icon(Activity a, int id) {
        // Compares images by the resource id a drawable was created from, for example
        // switch_on_icon against switch_off_icon.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theChildsReportedAppsShow() {
        // The sample data's four apps, in the order the backend returns them.
        assertEquals(List.of("微信", "抖音", "作业帮", "王者荣耀"), names(openManage()));
    }

    @Test
    public void pagingStopsWhenAllNumAppsAreShown() throws Exception {
        JSONArray apps = new JSONArray();   // 4 + 21 apps: pages of 10, 10 and 5
        for (int i = 0; i < 21; i++) apps.add(new JSONObject().fluentPut("appName", "应用" + i).fluentPut("appPackageName", "a" + i));
        ChildPhone.report(server.baseUrl(), deviceId, new JSONObject().fluentPut("apps", apps));
        AppManageActivity manage = openManage();
        AppSelectAdapter adapter = adapter(manage);
        // Scrolling to the last item triggers the next page. Each count is awaited before
        // scrolling again: 10 after page 0, 20, then 25.
        for (int shown : new int[]{10, 20, 25}) {
            waitUntil(() -> adapter.getData().size() == shown);
            list(manage).scrollToPosition(adapter.getItemCount() - 1);
        }
        // After 25 of 25 apps the load-more module reports End, and no further page is added.
        waitUntil(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(25, adapter.getData().size());
    }

    @Test
    public void aTickedAppShowsUntickedOnceCompleteHasTakenIt() {
        AppManageActivity manage = openManage();
        // Editable mode is switched on directly and the rows are rebound. idle runs the layout so
        // row 0 has its checkbox.
        adapter(manage).editable = true;
        adapter(manage).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox tick = list(manage).getChildAt(0).findViewById(R.id.item_checkbox);
        tick.performClick();
        // Complete hands the ticked app to the settings screen and clears the ticks, as the
        // unchecked box after rebinding shows.
        AppTestSupport.click(manage.findViewById(R.id.complete_tv));
        assertEquals(SettingAppManageActivity.class.getName(), shadowOf(manage).getNextStartedActivityForResult().intent.getComponent().getClassName());
        tick = list(manage).getChildAt(0).findViewById(R.id.item_checkbox);
        assertTrue(!tick.isChecked());
    }

    @Test
    public void anEmptySearchIsRefused() {
        AppManageActivity manage = openManage();
        manage.findViewById(R.id.search_btn).performClick();
        assertEquals("搜索框内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchByNameShowsMatchesOrNoneAndClearingRestoresTheList() throws Exception {
        AppManageActivity manage = openManage();
        EditText box = manage.findViewById(R.id.search_input_et);
        box.setText("作业");
        manage.findViewById(R.id.search_btn).performClick();
        // The search goes to the backend, so the filtered list is awaited rather than read at
        // once.
        waitUntil(() -> names(manage).equals(List.of("作业帮")));
        // Emptying the box brings back all four apps without a tap.
        box.setText("");
        waitUntil(() -> names(manage).size() == 4);
        // Lets more than a second of real time pass before the next search tap.
        Thread.sleep(1100);
        box.setText("不存在");
        manage.findViewById(R.id.search_btn).performClick();
        waitUntil(() -> adapter(manage).getData().isEmpty());
        // delete_edit clears the search and brings the full list back.
        manage.findViewById(R.id.delete_edit).performClick();
        waitUntil(() -> names(manage).size() == 4);
    }

    @Test
    public void forbiddingAnAppSavesAndTheListReloads() throws Exception {
        AppManageActivity manage = openManage();
        SettingAppManageActivity settings = openSettings(manage, "抖音");
        // The settings screen lists only the apps it was opened with.
        assertEquals(List.of("抖音"), texts(settings.findViewById(R.id.set_app_list_recycler)));
        settings.findViewById(R.id.pro_no_to_use_img).performClick();
        assertEquals(R.drawable.switch_on_icon, icon(settings, R.id.pro_no_to_use_img));
        save(settings);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The forbid switch is stored as limitTime -1.
        assertEquals(-1, limitOf("抖音"));
        // receiveResult plays RESULT_OK back to the list screen, which reloads. Index 1 is the
        // second app in the sample order.
        shadowOf(manage).receiveResult(settings.getIntent(), Activity.RESULT_OK, null);
        waitUntil(() -> adapter(manage).getData().get(1).limitTime == -1);
    }

    @Test
    public void aDailyLimitIsSavedAndShownOnReopening() throws Exception {
        SettingAppManageActivity settings = openSettings(openManage(), "王者荣耀");
        settings.findViewById(R.id.the_daily_limit_img).performClick();
        save(settings);
        // A daily limit is stored as -2. Reopening with the same intent shows it switched on and
        // forbid switched off.
        assertEquals(-2, limitOf("王者荣耀"));
        SettingAppManageActivity again = Robolectric.buildActivity(SettingAppManageActivity.class, settings.getIntent()).setup().get();
        waitUntil(() -> icon(again, R.id.the_daily_limit_img) == R.drawable.switch_on_icon);
        assertEquals(R.drawable.switch_off_icon, icon(again, R.id.pro_no_to_use_img));
    }

    @Test
    public void aPickedTimeIsSavedAndShownAsHoursAndMinutesAndZeroIsRefused() throws Exception {
        SettingAppManageActivity settings = openSettings(openManage(), "微信");
        settings.findViewById(R.id.no_limit_time_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker hour = dialog.findViewById(R.id.hour_picker), minute = dialog.findViewById(R.id.minute_picker);
        hour.setValue(0);
        minute.setValue(0);
        dialog.findViewById(R.id.yes).performClick();
        // Zero hours and zero minutes are refused with a toast, and the dialog stays open.
        assertEquals("使用时间和休息时间设置必须都大于等于1分钟", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        hour.setValue(1);
        minute.setValue(5);
        dialog.findViewById(R.id.yes).performClick();
        // The picker writes the minutes zero-padded, while a loaded limit is shown as 1小时5分钟.
        assertEquals("1小时05分", ((TextView) settings.findViewById(R.id.no_limit_time_tv)).getText().toString());
        // The picked time is saved only with its switch on; the test below saves with it off and
        // gets 0.
        settings.findViewById(R.id.no_limit_on_the_img).performClick();
        save(settings);
        // 1 hour 5 minutes is stored in seconds: 3600 + 5 × 60 = 3900.
        assertEquals(3900, limitOf("微信"));
        SettingAppManageActivity again = Robolectric.buildActivity(SettingAppManageActivity.class, settings.getIntent()).setup().get();
        TextView time = again.findViewById(R.id.no_limit_time_tv);
        waitUntil(() -> time.getText().toString().equals("1小时5分钟"));
        assertEquals(R.drawable.switch_on_icon, icon(again, R.id.no_limit_on_the_img));
    }

    @Test
    public void aLoadedLimitComesBackWhenItsSwitchIsTurnedOffAndOn() throws Exception {
        // The app's applicationId is looked up so modifyConfig can set 5400 seconds, that is 1
        // hour 30 minutes, before the screen opens.
        String wechat = ((JSONArray) api("/app/searchByName", "userDeviceId", deviceId, "applicationName", "微信")).getJSONObject(0).getString("applicationId");
        api("/app/modifyConfig", "deviceId", deviceId, "limitTime", 5400, "idList", List.of(wechat));
        SettingAppManageActivity settings = openSettings(openManage(), "微信");
        assertEquals("1小时30分钟", ((TextView) settings.findViewById(R.id.no_limit_time_tv)).getText().toString());
        // Turning the switch off and on again, more than a second apart, must restore the loaded
        // limit rather than clear it.
        settings.findViewById(R.id.no_limit_on_the_img).performClick();
        Thread.sleep(1100);
        settings.findViewById(R.id.no_limit_on_the_img).performClick();
        save(settings);
        assertEquals(5400, limitOf("微信"));
    }

    @Test
    public void aTimePickedWithTheSwitchesOffIsNotSaved() throws Exception {
        SettingAppManageActivity settings = openSettings(openManage(), "微信");
        settings.findViewById(R.id.no_limit_time_tv).performClick();
        // Confirming the picker with its initial values leaves the time switch off.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(R.drawable.switch_off_icon, icon(settings, R.id.no_limit_on_the_img));
        save(settings);
        // With no switch on, the saved limitTime is 0.
        assertEquals(0, limitOf("微信"));
    }

    @Test
    public void severalPickedAppsAreAllSaved() throws Exception {
        AppManageActivity manage = openManage();
        // start is called directly with the first two apps of the list, copied into an ArrayList.
        SettingAppManageActivity.start(manage, new java.util.ArrayList<>(adapter(manage).getData().subList(0, 2)), deviceId);
        Intent started = shadowOf(manage).getNextStartedActivityForResult().intent;
        SettingAppManageActivity settings = Robolectric.buildActivity(SettingAppManageActivity.class, started).setup().get();
        answered();
        settings.findViewById(R.id.pro_no_to_use_img).performClick();
        save(settings);
        // One save forbids both apps.
        assertEquals(List.of(-1, -1), List.of(limitOf("微信"), limitOf("抖音")));
    }

    @Test
    public void theNewAppSwitchOpensFromTheListShowsTheChildsSettingAndFlipsIt() throws Exception {
        // The child's newAppSwitch is set to 1 through the backend before the list opens.
        api("/setting/setConfig", "deviceId", deviceId, "newAppSwitch", 1);
        AppManageActivity manage = openManage();
        // On the list screen, the right action-bar icon opens the install-remind screen.
        rightIcon(manage).performClick();
        Intent started = shadowOf(manage).getNextStartedActivity();
        assertEquals(AppInstallRemindActivity.class.getName(), started.getComponent().getClassName());
        AppInstallRemindActivity remind = Robolectric.buildActivity(AppInstallRemindActivity.class, started).setup().get();
        waitUntil(() -> icon(remind, R.id.switch_img) == R.drawable.switch_on_icon);
        remind.findViewById(R.id.switch_img).performClick();
        waitUntil(() -> icon(remind, R.id.switch_img) == R.drawable.switch_off_icon);
        // The flip is sent to the backend, which then reports 0.
        assertEquals(0, ((JSONObject) api("/setting/getSetInfo", "userDeviceId", deviceId)).getIntValue("newAppSwitch"));
    }
}
