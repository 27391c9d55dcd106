// Replacement of the maker's base library (com.app.lib, not published).
package com.app.lib.utils;

import android.util.Log;

public class LogUtils {
    public static void log(Object message) {
        Log.d("LbsGuard", String.valueOf(message));
    }
}
