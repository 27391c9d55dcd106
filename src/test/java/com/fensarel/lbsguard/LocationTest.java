/*
 * Exercises the location share and location settings screens for one child. The child is bound
 * before every test: JUnit runs the base class's @Before first, so server and token are ready when
 * setUp binds. Settings are read and written straight on the backend through getSetInfo and
 * setConfig. What the map holds is read by reflection from fields of the object MapView.getMap
 * returns. Clicks idle the main looper, and waits poll for a toast, label or map field that marks
 * a finished request.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppTestSupport.texts;
import static com.fensarel.lbsguard.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.fensarel.lbsguard.mvp.ui.activity.LocationSettingActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LocationShareActivity;
import com.mengmu.parents.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.child.ChildPhone;

/** Location share (live point, history track) and its settings (switches, mode, keep time). */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends BackendTest {
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        deviceId = AppTestSupport.bindChild(server, token, "小明");
    }


    private <A extends Activity> A open(Class<A> screen) {
        return Robolectric.buildActivity(screen, friendIntent(deviceId)).setup().get();
    }

    /** Opens location share and waits for the live point's info window. */
    private LocationShareActivity openLive() {
        LocationShareActivity share = open(LocationShareActivity.class);
        waitUntil(() -> shown(share).size() > 0);
        return share;
    }

    private static List<String> shown(LocationShareActivity share) {
        return texts(share.findViewById(R.id.map));
    }

    private JSONObject config() throws Exception {
        return ChildPhone.post(server.baseUrl(), "/setting/getSetInfo",
                new JSONObject().fluentPut("token", token).fluentPut("userDeviceId", deviceId)).getJSONObject("data");
    }

    private void setConfig(String key, int value) throws Exception {
        // Sends one setting to the backend before a screen opens. The keys match getSetInfo's
        // fields, such as locateSwitch and trackSaveTime.
        ChildPhone.post(server.baseUrl(), "/setting/setConfig",
                new JSONObject().fluentPut("token", token).fluentPut("deviceId", deviceId).fluentPut(key, value));
    }

    /** What the map stand-in keeps (markers, lines, camera): its package-private fields. */
    @SuppressWarnings("unchecked")
    private static <T> T map(LocationShareActivity share, String field) {
        Object aMap = ((MapView) share.findViewById(R.id.map)).getMap();
        try {
            // getDeclaredField searches only the map object's own class, not its superclasses.
            // setAccessible lets the package-private value be read. A missing field fails the test
            // as an AssertionError.
            java.lang.reflect.Field f = aMap.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(aMap);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) {
        // Compares only with the newest toast, so a toast with the same text shown earlier would
        // already satisfy it. For that reason, one test resets ShadowToast before waiting.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLastTrackPointShowsWithItsAddress() throws Exception {
        LocationShareActivity share = openLive();
        assertTrue(shown(share).toString(), shown(share).contains("纬度39.91602, 经度116.37911"));
        List<Marker> markers = map(share, "markers");
        // The live view draws exactly one marker, at the last point, with the camera zoomed to 15.
        assertEquals(1, markers.size());
        assertEquals(116.37911, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(15f, ((CameraPosition) map(share, "camera")).zoom, 0f);
    }

    @Test
    public void returningToTheLivePointKeepsOneMarker() {
        org.robolectric.android.controller.ActivityController<LocationShareActivity> screen =
                Robolectric.buildActivity(LocationShareActivity.class, friendIntent(deviceId)).setup();
        LocationShareActivity share = screen.get();
        waitUntil(() -> map(share, "infoWindowMarker") != null);
        Marker first = map(share, "infoWindowMarker");
        screen.pause().stop().restart().start().resume();
        // Reference inequality shows the marker was drawn again after the pause, stop, restart,
        // start and resume round. The count below then shows the old marker was removed rather
        // than left beside the new one.
        waitUntil(() -> map(share, "infoWindowMarker") != null && map(share, "infoWindowMarker") != first);
        assertEquals(1, ((List<?>) map(share, "markers")).size());
    }

    @Test
    public void theHistoryTrackShowsAsALineWithTenMarkersAndAnAddressNearby() throws Exception {
        JSONArray points = new JSONArray();
        // Twelve points step north from latitude 39.90 by 0.001 at a fixed longitude of 116.30.
        // Their times rise by 60, from -5000 to -4340.
        for (int i = 0; i < 12; i++) points.add(new JSONObject().fluentPut("lat", 39.90 + i * 0.001).fluentPut("lng", 116.30).fluentPut("time", -(5000 - i * 60)));
        ChildPhone.report(server.baseUrl(), deviceId, new JSONObject().fluentPut("points", points));
        LocationShareActivity share = openLive();
        click(share, R.id.history_text);
        waitUntil(() -> shown(share).stream().anyMatch(t -> t.endsWith("附近")));
        List<Polyline> lines = map(share, "polylines");
        // The line holds sixteen points: the twelve reported here plus the four the child's track
        // already has, as fewerThanTenPointsDrawOnlyTheLine shows.
        assertEquals(16, lines.get(0).getPoints().size());
        // The sixteen-point track gets ten markers. The eighth point reported, i = 7, has latitude
        // 39.90 + 7 × 0.001 = 39.907, shown to five decimals as 39.90700.
        assertEquals(10, ((List<?>) map(share, "markers")).size());
        // the tenth marker (index 9 of 16, the eighth reported here) is described
        assertTrue(shown(share).toString(), shown(share).contains("纬度39.90700, 经度116.30000附近"));
    }

    @Test
    public void theSettingIconOpensLocationSetting() {
        LocationShareActivity share = open(LocationShareActivity.class);
        share.<per.goweii.actionbarex.common.ActionBarCommon>findViewById(R.id.action_bar).getRightIconView().performClick();
        assertEquals(LocationSettingActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachSwitchAndTheModeAreSentAndShownAgain() throws Exception {
        LocationSettingActivity setting = open(LocationSettingActivity.class);
        TextView precise = setting.findViewById(R.id.precise_mode_text);
        // The keep-time label reading 保存24小时 marks the settings as loaded. Before that, precise
        // mode is unselected, in grey 0xFF333333, and turns 0xFF0EA6FF once chosen.
        waitUntil(() -> ((TextView) setting.findViewById(R.id.history_time_text)).getText().toString().equals("保存24小时"));
        assertEquals(0xFF333333, precise.getCurrentTextColor());
        click(setting, R.id.location_switch_img);
        // Each tap's visible result is awaited before the next tap, so the changes are sent one at
        // a time.
        waitUntil(() -> isOff(setting, R.id.location_switch_img));
        click(setting, R.id.precise_mode_view);
        waitUntil(() -> precise.getCurrentTextColor() == 0xFF0EA6FF);
        click(setting, R.id.location_notify_switch);
        // The notify switch starts off and is turned on. The location and history switches start
        // on and are turned off.
        waitUntil(() -> !isOff(setting, R.id.location_notify_switch));
        click(setting, R.id.history_switch);
        waitUntil(() -> isOff(setting, R.id.history_switch));
        // The backend ends with locateSwitch 0, locateMode 2 for precise, locateNote 1 and
        // locateTrack 0.
        JSONObject c = config();
        assertEquals("[0, 2, 1, 0]", List.of(c.getIntValue("locateSwitch"), c.getIntValue("locateMode"),
                c.getIntValue("locateNote"), c.getIntValue("locateTrack")).toString());
    }

    @Test
    public void aSaveTheBackendRefusesIsToldAndTheSwitchStays() throws Exception {
        LocationSettingActivity setting = open(LocationSettingActivity.class);
        waitUntil(() -> ((TextView) setting.findViewById(R.id.history_time_text)).getText().toString().equals("保存24小时"));
        // The child is unbound behind the loaded screen. The save is then refused with 设备不存在, and
        // the switch keeps showing on.
        ChildPhone.post(server.baseUrl(), "/parent/deleteDevice", new JSONObject().fluentPut("token", token).fluentPut("userDeviceId", deviceId));
        ShadowToast.reset();
        click(setting, R.id.location_switch_img);
        waitForToast("设备不存在");
        assertTrue(!isOff(setting, R.id.location_switch_img));
    }

    @Test
    public void tapsBeforeTheSettingsHaveLoadedDoNotCrash() {
        // With the server stopped before the screen opens, the settings never load. Each of the
        // five controls is then tapped, and crashesOnClick must return an empty list for each.
        server.stop();
        LocationSettingActivity setting = open(LocationSettingActivity.class);
        for (int id : new int[]{R.id.location_switch_img, R.id.low_battery_mode_view, R.id.precise_mode_view, R.id.location_notify_switch, R.id.history_switch})
            assertEquals(List.of(), AppTestSupport.crashesOnClick(setting.findViewById(id)));
    }

    private static boolean isOff(Activity screen, int id) {
        Drawable d = ((ImageView) screen.findViewById(id)).getDrawable();
        // A switch counts as off only when its drawable was created from switch_off_icon. An
        // ImageView with no drawable is not off.
        return d != null && shadowOf(d).getCreatedFromResId() == R.drawable.switch_off_icon;
    }

    @Test
    public void theKeepTimeIsChosenInTheDialogAndLabelled() throws Exception {
        LocationSettingActivity setting = open(LocationSettingActivity.class);
        TextView label = setting.findViewById(R.id.history_time_text);
        waitUntil(() -> label.getText().toString().equals("保存24小时"));
        click(setting, R.id.history_time_text);
        // Choosing 48 hours changes both the label and the backend's trackSaveTime.
        ShadowDialog.getLatestDialog().findViewById(R.id.four_eight_hour).performClick();
        waitUntil(() -> label.getText().toString().equals("保存48小时"));
        assertEquals(48, config().getIntValue("trackSaveTime"));
    }

    @Test
    public void aSwitchedOffLocationOrTrackRefusesWithItsToast() throws Exception {
        setConfig("locateSwitch", 0);
        setConfig("locateTrack", 0);
        LocationShareActivity share = open(LocationShareActivity.class);
        waitForToast("当前已关闭定位功能");
        // With location off, no marker is drawn. With the track off, the history tap gives its own
        // toast.
        assertTrue(((List<?>) map(share, "markers")).isEmpty());
        click(share, R.id.history_text);
        waitForToast("当前已关闭轨迹功能");
    }

    @Test
    public void fewerThanTenPointsDrawOnlyTheLine() throws Exception {
        LocationShareActivity share = openLive();
        click(share, R.id.history_text);
        waitUntil(() -> !((List<?>) map(share, "polylines")).isEmpty());
        // The child's existing track has four points, drawn as a single line. With that few
        // points, no marker appears.
        assertEquals(4, ((List<Polyline>) map(share, "polylines")).get(0).getPoints().size());
        assertTrue(((List<?>) map(share, "markers")).isEmpty());
    }

    @Test
    public void aKeepTimeOf48HoursLooksAtTheDayBeforeWhereThereIsNoPoint() throws Exception {
        // With trackSaveTime 48, the history tap finds no track, not even the four points found at
        // the default setting. It only shows the toast and draws no line.
        setConfig("trackSaveTime", 48);
        LocationShareActivity share = openLive();
        click(share, R.id.history_text);
        waitForToast("当前暂无孩子轨迹信息");
        assertTrue(((List<?>) map(share, "polylines")).isEmpty());
    }

    @Test
    public void anUnboundChildHasNoLocation() throws Exception {
        LocationShareActivity share = openLive();
        ChildPhone.post(server.baseUrl(), "/parent/deleteDevice", new JSONObject().fluentPut("token", token).fluentPut("userDeviceId", deviceId));
        // Refreshing after the backend has unbound the child shows the no-location toast.
        click(share, R.id.refresh_text);
        waitForToast("当前暂无位置信息");
    }
}
