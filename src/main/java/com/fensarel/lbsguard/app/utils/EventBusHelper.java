/*
 * Couples screen tracking with EventBus registration. register adds an Activity to ActivityStack
 * and then subscribes it, and the isRegistered check keeps a repeated call from subscribing twice
 * on the bus.
 */
package com.fensarel.lbsguard.app.utils;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/** Registers screens for the sticky remote-login message and keeps them in ActivityStack. */
public class EventBusHelper {
    public static void register(Object subscriber) {
        // The Activity is tracked even when the bus registration below throws.
        if (subscriber instanceof Activity) ActivityStack.addActivity((Activity) subscriber);
        try {
            if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            // a screen without an @Subscribe method has nothing to receive
        }
    }

    /** Finishes every tracked screen, before the process is ended. */
    public static void exit() {
        ActivityStack.finishAllActivities();
    }

    /** Drops the sticky events left from an earlier task. */
    public static void clear() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
