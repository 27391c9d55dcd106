/*
 * Holds the WeChat app id, secret, open id and auth key as mutable public static strings.
 */
package com.fensarel.lbsguard.app.utils;

public class WxConstants {

    public static String wxAppId = "YOUR_WX_APP_ID";

    public static String wxAppSecret = "";

    public static String wxOpenId = "";
    //授权key
    public static String authKey = "YOUR_AUTH_KEY";
}
