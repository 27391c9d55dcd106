// Plain stand-in for the ShanYan one-key login SDK's OpenLoginAuthListener (sign-in by the carrier cannot run here):
// told whether the authorisation page opened (code 1000) or not.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
