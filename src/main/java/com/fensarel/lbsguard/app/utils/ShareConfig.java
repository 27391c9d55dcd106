/*
 * A mutable static field that stays null until some code assigns it.
 */
package com.fensarel.lbsguard.app.utils;

/** The WeChat id that the backend config gives for sharing. */
public class ShareConfig {
    public static String wechatId;
}
