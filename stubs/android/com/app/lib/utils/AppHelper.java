// Replacement of the maker's base library (com.app.lib, not published).
package com.app.lib.utils;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.app.lib.base.App;
import com.app.lib.di.component.AppComponent;

public class AppHelper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static AppComponent obtainAppComponent(Context context) {
        return ((App) context.getApplicationContext()).getAppComponent();
    }

    public static void showText(String text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
