// Plain stand-in for Umeng's UMConfigure (analytics; the served SDK's bytecode does not load under Robolectric):
// initialising does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
