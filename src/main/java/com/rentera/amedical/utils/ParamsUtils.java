/*
 * Keeps runtime permission groups as public static arrays, one per feature, and turns a dotted
 * version name into a double that orders versions numerically.
 */
package com.rentera.amedical.utils;

import android.Manifest;

public class ParamsUtils {

    // 拍照/选图 and saving the picture
    public static String[] permission_cameras = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] permission_camera = {Manifest.permission.CAMERA};
    public static String[] permission_audio = {Manifest.permission.RECORD_AUDIO};
    public static String[] permission_location = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static String[] permission_sd_card = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * A version name as a number that compares like the version: each part after the first counts
     * a thousandth of the one before, so "1.2.3" is 1.002003 and "1.10" is above "1.9". A part that
     * is not a number ends it; null or "" is 0.
     */
    public static double getVersionDouble(String versionName) {
        double value = 0;
        double scale = 1;
        if (versionName == null) return value;
        for (String part : versionName.trim().split("\\.")) {
            try {
                // scale is 1, then 0.001, then 0.000001; for example, 2.0.beta gives 2.0 and stops
                // at beta.
                value += Integer.parseInt(part) * scale;
            } catch (NumberFormatException e) {
                // Later parts are ignored even when they are numeric: 1.x.5 gives 1.
                break;
            }
            // scale shrinks only after a part parses. Each part must stay below 1000, since 1.1000
            // would equal 2.
            scale /= 1000;
        }
        return value;
    }
}
