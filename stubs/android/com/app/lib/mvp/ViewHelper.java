// Replacement of the maker's base library (com.app.lib, not published): one loading dialog per activity.
package com.app.lib.mvp;

import android.app.Activity;

import com.app.lib.widget.CustomProgressDialog;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewHelper {
    private static final Map<Activity, CustomProgressDialog> dialogs = new WeakHashMap<>();

    public static void showLoading(Activity activity) {
        if (activity.isFinishing() || dialogs.containsKey(activity)) return;
        dialogs.put(activity, CustomProgressDialog.showDialog(activity, null, "加载中...", true));
    }

    public static void hideLoading(Activity activity) {
        CustomProgressDialog dialog = dialogs.remove(activity);
        if (dialog != null) dialog.dismiss();
    }
}
