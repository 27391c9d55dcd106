package com.fensarel.lbsguard.app.utils;

import com.fensarel.lbsguard.mvp.model.entity.AppDataBean;

public class AppDataHolder {

    private static AppDataBean appData;

    public synchronized static AppDataBean getAppData() {
        // appData is set before AppInfo.init runs, and the lock is reentrant. A nested getAppData()
        // on this thread therefore returns this instance instead of building another.
        if (appData == null) {
            appData = AppInfo.getInstance();
            AppInfo.init();
        }
        return appData;
    }
}
