/*
 * Describes one app's name, icon, package name, use time and use count. Unlike most entities here,
 * it extends the BaseBean in the app.net.bean package, not the one in this package.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class ApplicationManagerBean extends com.fensarel.lbsguard.app.net.bean.BaseBean {
    private String appName;
    private long useTime;
    private String appIcon;
    private int mUsedCount;
    private String appPackageName;

    public ApplicationManagerBean() {
    }

    /**
     * The arguments come in the order name, count, time, which differs from the field order; the
     * icon and package name stay null.
     */
    public ApplicationManagerBean(String appName, int mUsedCount, long useTime) {
        this.appName = appName;
        this.useTime = useTime;
        this.mUsedCount = mUsedCount;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    /**
     * The getter and setter keep the m prefix of the field name.
     */
    public int getmUsedCount() {
        return mUsedCount;
    }

    public void setmUsedCount(int mUsedCount) {
        this.mUsedCount = mUsedCount;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
