/*
 * Collects the steps the Robolectric tests share. It starts the backend replacement and points the
 * app at it, signs a parent in and binds a child through the child-phone client, and waits for the
 * app's network work. Waiting always runs the main looper in a loop with a real-time deadline,
 * because answers come from OkHttp's threads and are handled on the main looper. Screen contents
 * are read as the non-empty texts of visible TextViews, in layout order.
 */
package com.fensarel.lbsguard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.utils.ActivityStack;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.child.ChildPhone;

/** Shared steps of the Robolectric tests: the backend replacement, waiting, and reading screens. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the backend replacement on a free port and points NetClient's setting at it. */
    public static BackendServer startBackend() throws java.io.IOException {
        // Port 0 lets the server take a free port. The app finds it through the system property
        // named by NetClient.BASE_SETTING.
        BackendServer server = BackendServer.start(0);
        System.setProperty(NetClient.BASE_SETTING, server.baseUrl());
        return server;
    }

    /**
     * Signs a parent in through the backend's SMS login, as the login screen does, and leaves the
     * app in the state of a returning user: agreement accepted, welcome seen, token stored.
     */
    public static String login(BackendServer server, String phone) throws java.io.IOException {
        ChildPhone.post(server.baseUrl(), "/sms/sendCode", new JSONObject().fluentPut("phone", phone));
        // The SMS code is read back from the server instead of from a phone.
        JSONObject body = new JSONObject().fluentPut("phone", phone).fluentPut("inputCode", server.lastCode(phone));
        String token = ChildPhone.post(server.baseUrl(), "/parent/smsLogin", body).getJSONObject("data").getString("token");
        TokenManager.setToken(token);
        // Sets the three preference flags of a returning user to true.
        for (String key : new String[]{"sp_key_agree_privacy", "sp_key_enter_welcome", "sp_key_is_login"}) {
            SpUtils.put(LbsApp.getContext(), key, true);
        }
        return token;
    }

    /**
     * Binds a child's phone to the parent with the code the parent app shows, then lets it report
     * the sample data (battery, steps, apps, usage, track points); answers the device id.
     */
    public static String bindChild(BackendServer server, String token, String name) throws java.io.IOException {
        // The code the parent app shows comes from /parent/code, and the child binds with it.
        String code = ChildPhone.post(server.baseUrl(), "/parent/code", new JSONObject().fluentPut("token", token)).getString("data");
        String deviceId = ChildPhone.bind(server.baseUrl(), code, name);
        // The sample is read as UTF-8 from stubs/server/child-sample.json, relative to the working
        // directory.
        String sample = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/child-sample.json")), "UTF-8");
        ChildPhone.report(server.baseUrl(), deviceId, com.alibaba.fastjson.JSON.parseObject(sample));
        return deviceId;
    }

    /** Keeps the backend's configInfo as the start screen does (sp_key_config). */
    public static void storeConfig(BackendServer server) throws java.io.IOException {
        String data = ChildPhone.post(server.baseUrl(), "/configInfo/configInfo", new JSONObject()).getString("data");
        // The data field is a JSON string, parsed into ConfigBean before it is stored.
        SpUtils.put(LbsApp.getContext(), "sp_key_config", com.alibaba.fastjson.JSON.parseObject(data,
                com.fensarel.lbsguard.app.net.bean.ConfigBean.class));
    }

    /** Taps the Mine tab and answers its view once userinfo has filled the profile. */
    public static View mineTab(com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity main) {
        main.findViewById(com.mengmu.parents.R.id.main_tab_mine).performClick();
        // A one-element array lets the lambda hand out the found fragment's view.
        View[] mine = new View[1];
        waitUntil(() -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof com.fensarel.lbsguard.mvp.ui.fragment.MineFragment) mine[0] = f.getView();
            // A non-empty mine_id text marks the userinfo answer as handled.
            return ((TextView) mine[0].findViewById(com.mengmu.parents.R.id.mine_id)).getText().length() > 0;
        });
        return mine[0];
    }

    /** Taps a view and runs what the tap posted. */
    public static void click(View view) {
        view.performClick();
        // idle runs what the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's requests are answered and handled (an answer that changes nothing shows nothing). */
    public static void answered() throws ReflectiveOperationException {
        // NetClient's private static client field is read by reflection, with get(null), to reach
        // its OkHttp dispatcher.
        java.lang.reflect.Field client = NetClient.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        // A runningCallsCount of zero means no call is in flight. idle then runs the callbacks the
        // answers posted to the main looper.
        waitUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and answers what its click subscriber threw (on a phone, a crash of the app). */
    public static List<Throwable> crashesOnClick(View view) {
        List<Throwable> thrown = new ArrayList<>();
        // RxJava's global error handler collects errors that reached no subscriber. It is reset to
        // null in finally, so later tests get the default handling even if the click throws.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            click(view);
        } finally {
            io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        return thrown;
    }

    /** Taps a view and answers the toast that follows (a request's answer arrives on the main looper). */
    public static String toastAfter(View view) {
        // Resetting first keeps an earlier toast from being returned.
        org.robolectric.shadows.ShadowToast.reset();
        click(view);
        waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Drops what the app keeps in static state between tests (event bus, tracked screens). */
    public static void reset() throws ReflectiveOperationException {
        // EventBus.getDefault builds a new instance when defaultInstance is null, so clearing it
        // drops subscribers left by earlier tests.
        ActivityStack.finishAllActivities();
        java.lang.reflect.Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds (network answers arrive on real threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is ten seconds of real time. The loop idles before each check, so work
        // already posted counts from the first check.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The 20 ms sleep gives the network threads time to answer and post.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out, while EditText and Button count as TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order after their parent, so texts come out
            // depth-first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
