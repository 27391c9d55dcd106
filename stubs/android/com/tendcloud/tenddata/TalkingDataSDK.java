// Plain stand-in for the TalkingData analytics SDK (analytics is not sent from here): every call does nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public final class TalkingDataSDK {
    private TalkingDataSDK() {
    }

    public static void init(Context context, String appId, String channelId, String custom) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
    }
}
