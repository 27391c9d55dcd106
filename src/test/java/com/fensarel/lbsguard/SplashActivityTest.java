/*
 * Checks the splash screen's first launch. The agreement dialog appears at once and refusing it
 * finishes the splash. Agreeing while the configured backend address refuses connections ends in
 * an alert showing the login error message. The second test points NetClient at a closed port
 * through a system property before the splash starts, so the splash's network calls go to that
 * address.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.mvp.ui.activity.SplashActivity;
import com.mengmu.parents.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchShowsAgreementAndDisagreeClosesSplash() {
        // On first launch the agreement dialog is already showing once setup() returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        assertTrue(agreement.isShowing());
        assertTrue(AppTestSupport.texts(agreement.getWindow().getDecorView()).contains(splash.getString(R.string.new_agree_area)));
        // Refusing the agreement finishes the splash.
        agreement.findViewById(R.id.no).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingWithNoBackendShowsLoadError() throws Exception {
        int closedPort;
        // Port 0 makes the OS pick a free port; closing the socket at the end of the try leaves
        // nothing listening there, so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The backend address is set before the splash is built, so it takes effect for this
        // launch.
        System.setProperty(NetClient.BASE_SETTING, "http://localhost:" + closedPort);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The failure arrives asynchronously, so the test polls until an alert dialog exists.
        AppTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.login_error), shadowOf(error).getMessage().toString());
    }
}
