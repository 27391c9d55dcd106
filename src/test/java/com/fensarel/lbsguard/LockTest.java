/*
 * Drives the parent app's lock/unlock screen against the test backend. Each test first writes a
 * lock state straight to the backend with preset, then opens the screen for the bound device. It
 * reads what the screen shows through label and on, and drives it with tap and pick. After each
 * action it checks the result against the backend row that info fetches. Because several
 * assertions poll inside waitUntil, info turns its checked IOException into an AssertionError.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fensarel.lbsguard.mvp.ui.activity.LimitPhoneUseTimeActivity;
import com.mengmu.parents.R;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.child.ChildPhone;

/** 锁定/解锁: lock and unlock switches and durations, sent to the backend and shown again from it. */
@RunWith(RobolectricTestRunner.class)
public class LockTest extends BackendTest {
    /**
     * Id of the child device bound in setUp; it goes into the screen's intent and into every
     * backend request.
     */
    private String deviceId;
    /**
     * Set only by open, so label, on and tap fail with a NullPointerException if a test calls them
     * before open.
     */
    private LimitPhoneUseTimeActivity screen;

    @Before
    public void setUp() throws Exception {
        // Every test starts with a freshly bound child, so the device always has a lock row that
        // info and preset can read.
        deviceId = AppTestSupport.bindChild(server, token, "小明");
    }


    /** The device's lock row on the backend. */
    private JSONObject info() {
        // Posts on every call rather than caching, so each waitUntil poll sees the backend's
        // current state.
        try {
            return ChildPhone.post(server.baseUrl(), "/lock/getInfo",
                    new JSONObject().fluentPut("token", token).fluentPut("userDeviceId", deviceId)).getJSONObject("data");
        } catch (java.io.IOException e) {
            // Rethrown unchecked so info can be called inside waitUntil lambdas, which cannot
            // throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Sets a lock or unlock as an earlier visit would have left it ("setLock" or "setUnlock"). */
    private void preset(String path, int seconds) throws Exception {
        // Makes two requests: info() first looks up the row id, then the set call turns the switch
        // on with the duration in seconds.
        ChildPhone.post(server.baseUrl(), "/lock/" + path, new JSONObject().fluentPut("token", token)
                .fluentPut("lockId", info().getIntValue("id")).fluentPut("switchOn", 1).fluentPut("time", seconds));
    }

    private void open() {
        // friendIntent(deviceId) tells the screen which device to load; setup() runs it through
        // create, start and resume.
        screen = Robolectric.buildActivity(LimitPhoneUseTimeActivity.class, friendIntent(deviceId)).setup().get();
    }

    private String label(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean on(int id) {
        // A switch counts as on only if its drawable came from switch_on_icon; any other image
        // reads as off.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.switch_on_icon;
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the open LimitPhoneUseDialog's pickers and confirms; answers the dialog. */
    private static Dialog pick(int hour, int minute) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the preceding tap opened no dialog, rather than setting pickers on a
        // stale one.
        assertTrue(dialog.isShowing());
        ((NumberPicker) dialog.findViewById(R.id.hour_picker)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.minute_picker)).setValue(minute);
        dialog.findViewById(R.id.yes).performClick();
        // The dialog is returned so callers can check whether confirming closed it (it stays open
        // when the value is refused).
        return dialog;
    }

    @Test
    public void theLockShowsFromTheServerItsSwitchTurnsItOffAndAPickedDurationLocksAgain() throws Exception {
        // 5400 s is 90 minutes, so the label should read 1 hour 30 minutes.
        preset("setLock", 5400);
        open();
        waitUntil(() -> label(R.id.lock_time_tv).equals("1小时30分钟") && on(R.id.lock_off_img));

        tap(R.id.lock_off_img);
        waitUntil(() -> info().getIntValue("isLock") == 0);
        waitUntil(() -> !on(R.id.lock_off_img));
        // Turning the lock off keeps the stored duration at 5400 s.
        assertEquals(5400, info().getIntValue("lockTime"));

        tap(R.id.lock_mode_layout);
        // The picker opens on the current duration: 5400 s gives hour 1.
        assertEquals(1, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.hour_picker)).getValue());
        // Confirming closes the dialog; 2 h 15 min is (2·60 + 15)·60 = 8100 s, and choosing a
        // duration turns the lock back on.
        assertTrue(!pick(2, 15).isShowing());
        waitUntil(() -> label(R.id.lock_time_tv).equals("2小时15分钟") && on(R.id.lock_off_img));
        assertEquals(1, info().getIntValue("isLock"));
        assertEquals(8100, info().getIntValue("lockTime"));
    }

    @Test
    public void anUnlockWithoutDurationAsksForOneThenUnlocksAndItsSwitchTurnsItOff() throws Exception {
        // 600 s is 10 minutes; the label keeps the zero hours, as in 0 hours 10 minutes.
        preset("setLock", 600);
        open();
        waitUntil(() -> label(R.id.lock_time_tv).equals("0小时10分钟"));

        tap(R.id.unlock_off_img);
        // With no unlock duration stored, the switch only shows a toast and opens the duration
        // picker, which pick then answers.
        assertEquals("请先设置解锁时长", ShadowToast.getTextOfLatestToast());
        pick(0, 45);
        waitUntil(() -> label(R.id.unlock_time_tv).equals("0小时45分钟") && on(R.id.unlock_off_img));
        // 45 minutes is sent as 45·60 = 2700 s.
        assertEquals(2700, info().getIntValue("unlockTime"));

        Thread.sleep(1000);   // the switch takes one tap a second
        tap(R.id.unlock_off_img);
        waitUntil(() -> info().getIntValue("isUnlock") == 0);
        waitUntil(() -> !on(R.id.unlock_off_img));
        // Switching unlock off leaves its duration label in place.
        assertEquals("0小时45分钟", label(R.id.unlock_time_tv));
    }

    @Test
    public void labelsDropSecondsAndUnderAMinuteTheSwitchRefusesAndAZeroDurationIsRefused() throws Exception {
        // A 30 s lock is under a minute, so its label stays empty; 3719 s is 1 h 1 min 59 s, and
        // the seconds are dropped from the label.
        preset("setLock", 30);
        preset("setUnlock", 3719);
        open();
        waitUntil(() -> label(R.id.unlock_time_tv).equals("1小时1分钟"));
        assertEquals("", label(R.id.lock_time_tv));

        tap(R.id.lock_off_img);
        // Because the stored lock is under a minute, the switch asks for a duration instead of
        // toggling.
        assertEquals("请设置锁定时长设置", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker opens with 1 minute preselected, not with the stored 30 s.
        assertEquals(1, ((NumberPicker) dialog.findViewById(R.id.minute_picker)).getValue());
        // 0 h 0 min is refused: the dialog stays open and the backend keeps 30 s.
        pick(0, 0);
        assertEquals("使用时间和休息时间设置必须都大于等于1分钟", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(30, info().getIntValue("lockTime"));
    }
}
