/*
 * Formats millisecond timestamps with SimpleDateFormat in the default locale and time zone. It
 * also checks whether a timestamp falls on today's date by comparing formatted strings.
 */
package com.didi.rider.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 格式化日期为yyyy-MM-dd
     */
    public static String formatDate(long time) {
        // Any formatting exception is swallowed, leaving this empty string as the result.
        String dateSJStr = "";
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = new Date(time);
            dateSJStr = sDateFormat.format(date);
        } catch (Exception e) {
        }
        return dateSJStr;
    }

    /**
     * 格式化日期按默认样式：如21:15
     */
    public static String formatTime(long time) {
        return formatDateWithPattern(time, "HH:mm");
    }

    /**
     * 格式化日期，按自定义样式
     * 比如自定义样式为：HH:mm:ss:SS，他将显示 时:分:秒:毫秒
     */
    public static String formatDateWithPattern(long time, String pattern) {
        // A formatter is created per call, so none is shared between threads. An invalid pattern
        // throws IllegalArgumentException to the caller, unlike formatDate.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date(time);
        String tempStr = formatter.format(date);
        return tempStr;
    }

    /**
     * 格式化日期:月-日，如：02-01
     */
    public static String formatMonthDay(long time) {
        return formatDateWithPattern(time, "MM-dd");
    }

    /**
     * 判断毫秒时间戳对应的年月日和当前时间的年月日是否一样
     */
    public static boolean isSameDay(long time) {
        return isSameDate(time, "yyyy-MM-dd");
    }

    private static boolean isSameDate(long time, String pattern) {
        boolean isSameDay = false;
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Both dates render through the same pattern, so they match when they share year, month
        // and day in the default time zone.
        if (format.format(date).equals(format.format(new Date()))) {
            isSameDay = true;
        }
        return isSameDay;
    }
}
