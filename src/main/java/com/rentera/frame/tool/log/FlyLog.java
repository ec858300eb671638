/*
 * Logs an error-level message under one fixed tag.
 */
package com.rentera.frame.tool.log;

import android.util.Log;

public class FlyLog {

    private static final String TAG = "FlyLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
