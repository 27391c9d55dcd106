/*
 * Keeps a process-wide list of live activities so they can all be closed at once. addActivity
 * records an activity and, for lifecycle-aware activities, drops it again on ON_DESTROY.
 * handleRemoteLogin clears the stored login flag and shows a non-back-dismissable dialog.
 * Confirming that dialog opens the login screen and then calls finishAllActivities.
 */
package com.fensarel.lbsguard.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.app.lib.utils.SpUtils;

import com.fensarel.lbsguard.mvp.ui.View.WarnDialog;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityStack {
    /**
     * Static: an added activity stays until it is destroyed or finishAllActivities empties the list.
     */
    private static List<Activity> activities = new ArrayList<>();

    /**
     * Adding the same activity twice stores it twice, and each call registers its own observer.
     * Activities that are not LifecycleOwner are never removed until finishAllActivities.
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) activities.remove(activity);
            });
        }
    }

    public static void handleRemoteLogin(Activity activity, Message message){
        SpUtils.put(activity, "sp_key_is_login",false);
        WarnDialog dialog = new WarnDialog(activity, "提示", "您的账号已在别处登录，是否跳转至重新登录？", false);
        dialog.cancelableOnClickKeyBack(false);
        dialog.show();
        dialog.setListener(() -> {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            finishAllActivities();
        });
        // Removing the sticky event stops it being delivered again to later subscribers.
        EventBus.getDefault().removeStickyEvent(message);   //移除该消息
    }

    public static void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Finishing is asynchronous, so the ON_DESTROY removals arrive after this clear and find
        // nothing left to remove.
        activities.clear();
    }
}
