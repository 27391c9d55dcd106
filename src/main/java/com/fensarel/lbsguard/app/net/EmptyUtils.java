/*
 * Provides null and emptiness checks. isNotEmpty follows TextUtils.isEmpty, so both null and a
 * zero-length text count as empty.
 */
package com.fensarel.lbsguard.app.net;

import android.text.TextUtils;

public class EmptyUtils {
    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
