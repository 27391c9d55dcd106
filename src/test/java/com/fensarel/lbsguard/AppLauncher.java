/*
 * Runs the app from its launcher entry inside Robolectric, against an in-process backend, and
 * reports what ends up on screen. launch starts the backend, resolves the package's launch intent
 * and hands it to follow, which builds each activity and keeps going while the current one starts
 * another. Each id in the clicks property is then tapped, in the showing dialog first, and follow
 * runs again from the current screen. Finally the texts of the top window are printed and the
 * server is stopped. In NATIVE graphics mode the window is also drawn into a PNG.
 */
package com.fensarel.lbsguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/**
 * Starts the app the way a launcher does, against the backend replacement started in-process:
 * the manifest's MAIN/LAUNCHER activity, following the activities it starts; prints the visible
 * texts of the last window (a dialog's when one shows) and saves a PNG of it in NATIVE graphics.
 * -Dclicks=id1,id2 taps views by id name on the way, as a user would.
 * Not a unit test (no *Test name): tools/run-app.sh runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer server = AppTestSupport.startBackend();
        System.out.println("== backend replacement at " + server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity. With a null
        // activity, follow needs this intent to be non-null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = follow(null, intent);
        // -Dclicks=id1,id2,...: taps those views in turn (in the dialog on top, else the screen)
        for (String name : System.getProperty("clicks", "").split(",")) {
            if (name.isEmpty()) continue;
            // Names are looked up as id resources of the app package. The view is searched in a
            // showing dialog first and only then in the activity.
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            Dialog top = ShadowDialog.getLatestDialog();
            View view = top != null && top.isShowing() ? top.findViewById(id) : null;
            (view != null ? view : activity.findViewById(id)).performClick();
            System.out.println("== tapped " + name);
            // A tap may start another activity, so follow runs again with no intent, waiting on
            // the current screen.
            activity = follow(activity, null);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // The dialog suffix is printed whenever root is not the activity's own decor view.
        System.out.println("== visible texts of " + activity.getClass().getName() + (root == activity.getWindow().getDecorView() ? "" : " (dialog)") + ":");
        for (String text : AppTestSupport.texts(root)) System.out.println("  " + text);
        server.stop();
        // Only NATIVE graphics mode renders real pixels. In other modes the method ends after the
        // texts, with the server already stopped.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("== no screenshot: graphics mode is not NATIVE");
            return;
        }
        File png = new File(System.getProperty("screenshot", "target/app-screenshot.png")).getAbsoluteFile();
        // The bitmap has the laid-out pixel size of the chosen root, dialog or activity window.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // mkdirs creates the default target directory, or the directory of the path given in the
        // screenshot property.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + root.getWidth() + "x" + root.getHeight() + ": " + png);
    }

    /** Starts the intent's activity (or stays on the current one) and follows the activities it starts. */
    private static Activity follow(Activity activity, Intent intent) throws Exception {
        // At most five activity starts are followed. After the fifth hop the last built activity
        // is returned.
        for (int hop = 0; hop < 5; hop++) {
            if (intent != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("== starting " + cls.getName());
                activity = Robolectric.buildActivity(cls, intent).setup().get();
            }
            Activity current = activity;
            // Each screen gets up to four seconds of real time, and the wait ends early once it
            // has started another activity.
            long end = System.currentTimeMillis() + 4000; // let the network and delayed posts run
            AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end || shadowOf(current).peekNextStartedActivity() != null);
            // getNextStartedActivity consumes the started intent. A missing intent, or one without
            // a component, ends the chain on the current activity.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null || intent.getComponent() == null) return activity;
        }
        return activity;
    }
}
