/*
 * Opens a URL in whichever app handles ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
 * context, such as the Application, start it.
 */
package com.fensarel.lbsguard.app.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CommonUtils {
    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
