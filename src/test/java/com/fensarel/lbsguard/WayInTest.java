/*
 * Drives the app's entry screens under Robolectric against a BackendServer started before each
 * test and stopped after it. Each test builds one activity, acts on its views, then checks the
 * next started intent, a toast, a dialog or values stored through SpUtils. Launches often follow
 * asynchronous backend calls, so nextStarted waits for them. Tests of the main screen first put a
 * logged-in user in place with AppTestSupport.login.
 */
package com.fensarel.lbsguard;

import static com.fensarel.lbsguard.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LoginForAutoActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SplashActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WelcomeActivity;
import com.mengmu.parents.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The way in: agreement, config, welcome, SMS login, the main screen and the re-login kick. */
@RunWith(RobolectricTestRunner.class)
public class WayInTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppTestSupport.reset();
    }

    private static Intent nextStarted(Activity activity) {
        // waitUntil polls with peek, which leaves the intent queued. get then takes it off, so a
        // second call sees the next launch.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchGoesAgreementWelcomeLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A first launch shows the agreement dialog, and its yes button accepts so the splash
        // moves on to the welcome guide.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent welcome = nextStarted(splash);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        // The three guide buttons are pressed in page order, and LoginActivity is expected only
        // after the third.
        click(guide, R.id.welcome_guide1_button);
        click(guide, R.id.welcome_guide2_button);
        click(guide, R.id.welcome_guide3_button);
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void loginWithTheSentCodeReachesMainAndStoresTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_phone)).setText("13800000001");
        click(login, R.id.login_button_code);
        // No SMS is sent here: the stub server records the code it issued, and the test reads it
        // back once the asynchronous request has reached the server.
        waitUntil(() -> server.lastCode("13800000001") != null);
        ((EditText) login.findViewById(R.id.login_input_code)).setText(server.lastCode("13800000001"));
        click(login, R.id.login_layout_agree);
        click(login, R.id.login_button);
        assertEquals(NewMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("13800000001", SpUtils.getString(login, "sp_key_user_phone"));
        // The user id is only checked to be all digits, since the server chooses it.
        assertTrue(SpUtils.getString(login, "sp_key_user_id").matches("\\d+"));
        assertTrue(SpUtils.getBoolean(login, "sp_key_is_login"));
    }

    @Test
    public void badPhoneAndWrongCodeShowTheirMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_phone)).setText("1380000");
        click(login, R.id.login_button_code);
        // A seven-digit number is rejected on the device: the toast is checked straight after the
        // click with no wait, so no request is involved.
        assertEquals(login.getString(R.string.add_friend_error_number), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.input_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_input_code)).setText("000000");
        click(login, R.id.login_layout_agree);
        click(login, R.id.login_button);
        // Either message passes, since this phone never asked for a code and the test leaves open
        // which of the two the backend gives.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) || "验证码已过期，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure may start another screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void aTokenTheBackendRejectsBringsTheReloginDialog() throws Exception {
        AppTestSupport.login(server, "13800000003");
        // The login first stores a valid user, then the token is swapped for one the backend
        // refuses. The main screen's first requests meet that refusal and raise the re-login
        // dialog.
        TokenManager.setToken("not-a-token");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的账号已在别处登录，是否跳转至重新登录？"));
        Dialog relogin = ShadowDialog.getLatestDialog();
        // Yes must open LoginActivity and clear the stored login flag.
        relogin.findViewById(R.id.yes).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertFalse(SpUtils.getBoolean(main, "sp_key_is_login"));
    }

    @Test
    public void aClosedWebPageAsksNothingWhenTheTokenIsRejected() throws Exception {
        AppTestSupport.login(server, "13800000003");
        // The web screen runs its whole life, from created to destroyed, before the token goes
        // bad, so only the open main screen should show the dialog.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("URL", "about:blank"))
                .setup().pause().stop().destroy().get();
        TokenManager.setToken("not-a-token");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitUntil(() -> reloginsOn(main) > 0);
        assertEquals(0, reloginsOn(web));
    }

    private static long reloginsOn(Activity screen) {
        // A dialog's context wraps the activity it was shown on. Its base context is compared with
        // the screen, and only dialogs carrying the re-login text are counted.
        return ShadowDialog.getShownDialogs().stream().filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == screen && AppTestSupport
                .texts(d.getWindow().getDecorView()).contains("您的账号已在别处登录，是否跳转至重新登录？")).count();
    }

    @Test
    public void oneKeyLoginFallsBackToSmsLoginWhenUnavailable() {
        LoginForAutoActivity auto = Robolectric.buildActivity(LoginForAutoActivity.class).setup().get();
        // One-key login is not available under the test, so the screen starts SMS login and
        // finishes itself.
        assertEquals(LoginActivity.class.getName(), nextStarted(auto).getComponent().getClassName());
        assertTrue(auto.isFinishing());
    }

    @Test
    public void backTwiceLeavesTheMainScreen() throws Exception {
        AppTestSupport.login(server, "13800000005");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The first back press only shows the quit tip, and the second, coming straight after,
        // finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.quit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSecondLaunchWhenLoggedInGoesStraightToMain() throws Exception {
        AppTestSupport.login(server, "13800000004");
        // With a stored login, the splash skips the agreement and welcome and opens the main
        // screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(NewMainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
