/*
 * Serves as the process-wide Application. The constructor publishes the instance to a static
 * field. onCreate initialises AppHelper and then builds the AppComponent from a RepositoryManager
 * and an RxErrorHandler. The four static getters all return that same instance, typed either as
 * LbsApp or as Context.
 */
package com.fensarel.lbsguard.app;

import android.app.Application;
import android.content.Context;

import com.app.lib.base.App;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.RepositoryManager;
import com.app.lib.utils.AppHelper;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The Application: keeps the one instance for the static accessors and the AppComponent that
 * presenters obtain through AppHelper.
 */
public class LbsApp extends Application implements App {
    private static LbsApp instance;
    private AppComponent appComponent;

    public LbsApp() {
        // Assigned in the constructor, not in onCreate, so the static getters are non-null from
        // construction on. getAppComponent, however, returns null until onCreate has run.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.init(this);
        appComponent = new AppComponent(new RepositoryManager(this), new RxErrorHandler());
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static LbsApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getApp() {
        return instance;
    }
}
