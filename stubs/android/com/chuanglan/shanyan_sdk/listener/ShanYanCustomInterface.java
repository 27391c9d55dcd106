// Plain stand-in for the ShanYan one-key login SDK's ShanYanCustomInterface (sign-in by the carrier cannot run
// here): the click callback of a custom view on the authorisation page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
