/*
 * Formats epoch milliseconds as text and pulls the birth year, month and day out of an ID card
 * number by fixed character positions.
 */
package com.rentera.amedical.utils;

import com.rentera.frame.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    // pattern "" means yyyy-MM-dd HH:mm:ss
    public static String millisToDate(long millis, String pattern) {
        if (StringUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads;
        // the device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    // 身份证出生年份; throws on a number too short or not numeric there
    public static Short getYearByIdCard(String idCard) {
        return Short.valueOf(birthday(idCard).substring(0, 4));
    }

    public static Short getMonthByIdCard(String idCard) {
        return Short.valueOf(birthday(idCard).substring(4, 6));
    }

    public static Short getDateByIdCard(String idCard) {
        return Short.valueOf(birthday(idCard).substring(6, 8));
    }

    // yyyyMMdd: digits 7-14 of the 18-digit number
    private static String birthday(String idCard) {
        // Example: xxxxxx19900307xxxx gives 19900307, so year 1990, month 3 and day 7;
        // Short.valueOf drops the leading zero of 03.
        return idCard.substring(6, 14);
    }
}
