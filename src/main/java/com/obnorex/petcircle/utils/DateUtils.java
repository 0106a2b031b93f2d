/*
 * Both public methods share format and differ only in whether seconds are shown.
 */
package com.obnorex.petcircle.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把秒数时间戳格式化为日期; 不是时间戳的文字原样返回
 */
public class DateUtils {

    public static String timestamp2Date(String timestamp) {
        return format(timestamp, "yyyy-MM-dd HH:mm");
    }

    public static String stampFormat(String timestamp) {
        return format(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(String timestamp, String pattern) {
        if (timestamp == null || !timestamp.matches("\\d+")) {
            return timestamp;
        }
        // Input is in seconds, hence the times 1000. The date is rendered in the default time
        // zone, so "0" gives 1970-01-01 08:00 on a UTC+8 device.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(timestamp) * 1000));
    }
}
