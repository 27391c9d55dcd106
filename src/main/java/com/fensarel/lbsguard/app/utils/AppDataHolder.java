package com.fensarel.lbsguard.app.utils;

import com.fensarel.lbsguard.app.api.DeviceInfo;
import com.fensarel.lbsguard.mvp.model.entity.AppDataBean;

public class AppDataHolder {

    private static AppDataBean appData;

    public synchronized static AppDataBean getAppData() {
        // appData is set before fillAppInfo runs, and the lock is reentrant. A nested getAppData()
        // on this thread therefore returns this instance instead of building another.
        if (appData == null) {
            appData = new AppDataBean();
            DeviceInfo.fillAppInfo();
        }
        return appData;
    }
}
