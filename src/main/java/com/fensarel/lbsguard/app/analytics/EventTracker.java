/*
 * Forwards events to the TalkingData SDK with the application context. A null parameter map
 * becomes an empty map, and track and the two-argument onEvent both end in the three-argument
 * form.
 */
package com.fensarel.lbsguard.app.analytics;

import com.fensarel.lbsguard.app.LbsApp;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Collections;
import java.util.Map;

/** Sends the app's events to the analytics SDK; the label goes with the event's parameters. */
public class EventTracker {
    public static void onEvent(String id, String label) {
        onEvent(id, label, null);
    }

    public static void onEvent(String id, String label, Map<String, Object> params) {
        // The id and label are joined into one event name, so id "login" with label "ok" is sent
        // as "login:ok".
        TalkingDataSDK.onEvent(LbsApp.getContext(), id + ":" + label, params == null ? Collections.emptyMap() : params);
    }

    public static void track(String id, String label) {
        onEvent(id, label);
    }
}
