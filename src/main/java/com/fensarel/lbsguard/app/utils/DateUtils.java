/*
 * Static helpers that turn date strings, Date objects, epoch milliseconds and epoch-second strings
 * into one another with SimpleDateFormat. Each call builds its own formatter, so no formatter is
 * shared between threads. Caller patterns use the default locale, and the two fixed input patterns
 * use Locale.ENGLISH. Failures are swallowed: parseDate gives null, convertFormat gives "", and
 * formatDateToInt gives 0.
 */
package com.fensarel.lbsguard.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @name：DateUtils
 * @desc：日期工具类
 */

public class DateUtils {

    /**
     * 解析字符串日期为date
     *
     * @param pattern 时间格式
     * @param date    时间字符串
     */
    public static Date parseDate(String pattern, String date) {
        // A ParseException is logged and the method returns null, so callers must check the result
        // before using it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 时间毫秒值转为时间字符串
     *
     * @param time    毫秒值
     * @param pattern 时间格式
     */
    public static String formatMillis(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * The input must be compact yyyyMMdd digits. Null or empty input gives "", and so does any
     * parse or pattern error caught below.
     */
    public static String convertFormat(String time, String outputformat) {
        try {
            if (TextUtils.isEmpty(time)) {
                return "";
            }
            SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            Date date = parser.parse(time);
            SimpleDateFormat formatter = new SimpleDateFormat(outputformat);
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The input must be yyyy-MM-dd, and the output pattern must yield only digits. With "yyyyMMdd"
     * the result is an eight-digit int, while a pattern with separators such as "yyyy/MM" makes
     * parseInt throw, so the method returns 0.
     */
    public static int formatDateToInt(String time, String outputformat) {
        try {
            if (TextUtils.isEmpty(time)) {
                return 0;
            }
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = parser.parse(time);
            SimpleDateFormat formatter = new SimpleDateFormat(outputformat);
            return Integer.parseInt(formatter.format(date));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 时间戳转字符串
     *
     * @param time          时间戳字符串，单位到秒
     * @param outputFormat 输出时间格式,默认 yyyy-MM-dd HH:mm:ss
     */
    public static String formatTimestamp(String time, String outputFormat) {
        if (time == null|| time.isEmpty()|| time.equals("null")) {
            return "";
        }
        if (outputFormat == null || outputFormat.isEmpty()) {
            outputFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(outputFormat);
        // Appending "000" turns seconds into milliseconds, so "60" becomes 60000 ms. A non-numeric
        // string makes Long.valueOf throw NumberFormatException, which is not caught here.
        return formatter.format(new Date(Long.valueOf(time + "000")));
    }

    public static String format(String time, String outputFormat) {
        return formatTimestamp(time, outputFormat);
    }
}
