// Stand-in for the Tencent COS SDK's StringUtils (the COS SDK is not served).
package com.tencent.cos.xml.utils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
