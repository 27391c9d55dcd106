/*
 * Decides whether a Context can host a dialog. An application or service context, or null, always
 * yields false, because instanceof fails for them.
 */
package com.fensarel.lbsguard.app.net;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {
    /** True when the context is an Activity that is still alive, so a dialog may be shown on it. */
    public static boolean isDialogAllowed(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }
}
