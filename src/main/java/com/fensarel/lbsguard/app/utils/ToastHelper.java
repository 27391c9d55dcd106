/*
 * Shows short or long messages through one shared Toast created lazily from the application
 * instance. Each call resets that toast's text, duration and gravity, so a new message replaces
 * the text of the current one instead of queuing another toast.
 */
package com.fensarel.lbsguard.app.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.EmptyUtils;
import com.fensarel.lbsguard.app.net.ResUtils;

public class ToastHelper {
    private static Toast toast;


    /**
     * The double check under the class lock keeps concurrent first calls from each creating a
     * toast.
     */
    private static Toast getToast() {
        if (EmptyUtils.isNull(toast)) {
            synchronized (ToastHelper.class) {
                if (EmptyUtils.isNull(toast)) {
                    toast = Toast.makeText(LbsApp.getInstance(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        return toast;
    }


    public static void showShort(CharSequence text) {
        showToast(Toast.LENGTH_SHORT, text);
    }


    public static void showShortRes(int resId) {
        // The resource id is resolved to its string before display.
        showToast(Toast.LENGTH_SHORT, ResUtils.getString(resId));
    }


    public static void showLong(CharSequence text) {
        showToast(Toast.LENGTH_LONG, text);
    }


    private static void showToast(int duration, CharSequence text) {
        try {
            Toast toast = getToast();
            // Text made only of spaces is skipped, since only ' ' characters are removed before
            // the emptiness check. Null text throws inside the try and is caught below.
            if (EmptyUtils.isNotNull(toast) && EmptyUtils.isNotEmpty(text.toString().replaceAll(" ",""))) {
                toast.setText(text);
                toast.setDuration(duration);
                // Shown at the bottom, raised 100 pixels.
                toast.setGravity(Gravity.BOTTOM, 0, 100);
                toast.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
