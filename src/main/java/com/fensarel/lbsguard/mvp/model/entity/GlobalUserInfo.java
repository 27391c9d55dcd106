/*
 * Keeps process-wide user and app state in public static fields that any class can read or
 * overwrite. It also offers two static helpers: one gives the great-circle distance in metres
 * between two coordinates, and the other gives a relative-time label for a date string.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GlobalUserInfo {
    private static final String INSTALLATION = "INSTALLATION";
    public static String User_Id = "";
    public static String User_Name = "";
    public static String Phone = "";

    public static String MyLocation = "";//  我的当前地址
    public static double MyLatitude = 0;//  我的纬度
    public static double MyLongtitude = 0;//  我的经度

    /**
     * Null until some other code assigns a list; no list is created here.
     */
    public static List<String> Contact;
    public static String Judge_Login = "has_login";

    public static String OrderId = "";
    public static int Money;

    public static boolean Vip;
    public static long Vip_Days;
    public static boolean PayResult;
    public static boolean GetPayResult;
    public static boolean GotoPay;

    public static int OpenStatus = 1;
    public static String OpenString = "";

    public static Boolean hasShowMap = false;

    // 地球半径
    private static final double EARTH_RADIUS = 6378137;
    public static int frontHeartCount;
    public static int backFailedCount;
    public static int backSuccessHeartCount;

    private static double rad(double d) {
        return (d * Math.PI / 180.0);
    }

    /**
     * 计算距离：返回m
     */

    public static double getDistance(double longtitudeA, double latitudeA, double longtitudeB, double latitudeB) {
        // Uses the haversine form, with longitude given before latitude for each point, and
        // returns metres rounded to four decimals. Example: two points one degree of latitude
        // apart on the same meridian give 0.0174533 rad times 6378137, about 111319.4908 m.
        double radLatA = rad(latitudeA);
        double radLatB = rad(latitudeB);
        double a = radLatA - radLatB;
        double b = rad(longtitudeA) - rad(longtitudeB);
        double distance;
        distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLatA) * Math.cos(radLatB) * Math.pow(Math.sin(b / 2), 2)));
        distance = distance * EARTH_RADIUS;
        // Multiplying by 10000 before Math.round and dividing after keeps four decimal places.
        distance = Math.round(distance * 10000) / 10000d;
        return distance;
    }

    // 参数为字符串的日期
    public static String getShowTime(String str) {
        // Parses str as yyyy-MM-dd HH:mm:ss and labels it relative to now. A future time returns
        // str unchanged, and so does any exception, through resStr in the catch.
        String resStr = null;
        try {
            // yyyy-MM-dd HH:mm:ss使用24小时制，yyyy-MM-dd hh:mm:ss使用12小时制
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = sdf.parse(str);
            Date date2 = new Date();
            long diff = date2.getTime() - date1.getTime(); // 时间差，毫秒级
            if (diff < 0) {
                return str;
            }
            // 86400000表示一天，3600000表示一小时，60000表示1分钟，1000表示1秒
            // 假设时间差为90061000毫秒，
            long days = diff / (86400000);// days为1天
            if (days > 0) {
                // Only same-year times get a day count. The year is taken from the first four
                // characters of str, so a time from an earlier year returns str as given. Example:
                // a time two days back in the current year yields 2天前.
                if (str.substring(0, 4).equals(sdf.format(date2).substring(0, 4))) {
                    return days + "天前";
                } else {
                    return str;
                }
            }

            long leave1 = diff - days * 86400000; // 此时leave1为1小时1分钟1秒
            long hours = leave1 / 3600000; // hours为1小时
            // With days at 0, a gap of at least one hour returns whole hours; for example, 3700000
            // ms gives 1小时前.
            if (hours > 0) {
                return hours + "小时前";
            }

            long leave2 = leave1 - hours * 3600000; // 此时leave2为1分钟1秒
            long minutes = leave2 / 60000; // minutes为1分钟
            if (minutes > 0) {
                return minutes + "分钟前";
            }
            // Gaps under 60000 ms, including 0, fall through to this label.
            return "刚刚";
        } catch (Exception e) {
            resStr = str;
        }
        return resStr;
    }
}
