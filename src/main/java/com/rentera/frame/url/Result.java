/*
 * Holds shared request values and formats image paths and two-digit numbers.
 */
package com.rentera.frame.url;

import com.rentera.frame.url.http.HttpTool;

/**
 * Values shared by the requests: the page size, image addresses, two-digit numbers.
 */
public class Result {

    public static String pageSize = "10";

    /**
     * A path the server hands out, as a whole address under the file base address.
     */
    public static String getImage(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = HttpTool.Companion.getBaseUrl_Image();
        // Drops the base's last character and gives the path one leading slash: with a base of B
        // plus "/", both "x.jpg" and "/x.jpg" give B + "/x.jpg".
        return base.substring(0, base.length() - 1) + (path.startsWith("/") ? path : "/" + path);
    }

    public static String getTwoNumber(int number) {
        // 7 gives "07"; 12 stays "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
