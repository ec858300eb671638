/*
 * Small string helpers for null-tolerant emptiness, mainland mobile numbers, and two-decimal
 * formatting.
 */
package com.rentera.frame.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    // 11 digits: 1, a second digit from 3 to 9, then nine more (mainland mobile numbers)
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    // null counts as empty
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // 是否是大陆手机号
    public static boolean isChinaMobile(String mobile) {
        // "13812345678" matches; "12812345678" fails on its second digit, and a 12-digit string
        // fails the length.
        return !isEmpty(mobile) && CHINA_MOBILE.matcher(mobile).matches();
    }

    // 保留两位小数, e.g. 1.5 -> "1.50"
    public static String reserve2(double value) {
        // Locale.US keeps "." as the decimal separator whatever the phone's language is.
        return String.format(Locale.US, "%.2f", value);
    }
}
