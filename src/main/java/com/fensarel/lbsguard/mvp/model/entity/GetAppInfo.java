/*
 * Holds an app's name, icon text and package name, plus a public selection flag. Three
 * constructors fill all three values, only name and icon, or nothing at all.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class GetAppInfo extends BaseBean {
    private String appName;
    private String appIcon;
    private String appPackageName;
    /**
     * Public and also behind isSelect and setSelect, so both routes share this field; it starts
     * false.
     */
    public boolean isSelect=false;

    public GetAppInfo(String appName, String appIcon, String appPackageName) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackageName = appPackageName;
    }

    /**
     * Leaves appPackageName null until setAppPackageName is called.
     */
    public GetAppInfo(String appName, String appIcon) {
        this.appName = appName;
        this.appIcon = appIcon;
    }

    public GetAppInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
