/*
 * Reads a string resource through the Application instance, so callers need no Context of their
 * own.
 */
package com.fensarel.lbsguard.app.net;

import com.fensarel.lbsguard.app.LbsApp;

public class ResUtils {
    public static String getString(int resId) {
        return LbsApp.getInstance().getString(resId);
    }
}
