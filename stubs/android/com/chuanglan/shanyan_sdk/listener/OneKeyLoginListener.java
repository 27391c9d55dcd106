// Plain stand-in for the ShanYan one-key login SDK's OneKeyLoginListener (sign-in by the carrier cannot run here):
// told the outcome of a one-key login; never called here, as the page never opens.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
