/*
 * Describes one app on a device: name, icon text, package name, a selection flag, a limit time,
 * two ids and an update time. It extends the network envelope, so it also carries that envelope's
 * code, message and data fields. The fields are public and most also have accessors, so direct
 * access and the accessors read and write the same state.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class AllApplicationBean extends com.fensarel.lbsguard.app.net.bean.BaseBean {
    public String appName;
    public String appIcon;
    public String appPackageName;
    /**
     * Starts false on every new instance; isSelect and setSelect use this same field.
     */
    public boolean isSelect = false;
    public String userDeviceApplicationId;
    /**
     * limitTime has no accessor in this class; it is read and written only through the public
     * field.
     */
    public int limitTime;
    public String updateTime;
    public String applicationId;


    public AllApplicationBean() {
    }

    /**
     * Sets only icon and name; every other field keeps its default of null, false or 0.
     */
    public AllApplicationBean(String appIcon, String appName) {
        this.appIcon = appIcon;
        this.appName = appName;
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

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getUserDeviceApplicationId() {
        return userDeviceApplicationId;
    }

    public void setUserDeviceApplicationId(String userDeviceApplicationId) {
        this.userDeviceApplicationId = userDeviceApplicationId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
