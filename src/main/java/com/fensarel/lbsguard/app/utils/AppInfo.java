/*
 * Fills one shared AppDataBean from the package manager, the preferences and Build. getInstance
 * returns that bean at any time, but its fields are set only when init runs. Calling init again
 * overwrites every field, so it can also refresh them.
 */
package com.fensarel.lbsguard.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.mvp.model.entity.AppDataBean;

/** The app and device facts (AppDataBean) that the about page and the analytics read. */
public class AppInfo {
    private static final AppDataBean appData = new AppDataBean();

    public static AppDataBean getInstance() {
        return appData;
    }

    public static void init() {
        Context context = LbsApp.getContext();
        appData.AppPackageName = context.getPackageName();
        appData.AppName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appData.AppVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup of the app's own package is not expected to fail; this branch keeps the
            // field non-null if it ever does.
            appData.AppVersionName = "";
        }
        appData.ChannelName = getChannel();
        appData.OAID = getOaid();
        appData.SDKVersion = Build.VERSION.SDK_INT;
        appData.SDKIncremental = Build.VERSION.INCREMENTAL;
        appData.SystemModel = Build.MODEL;
    }

    public static String getChannel() {
        return "official";
    }

    public static String getOaid() {
        // The OAID is read from the preferences, so init picks up only a value that was stored
        // before init ran.
        return SpUtils.getString(LbsApp.getContext(), "sp_key_oaid");
    }
}
