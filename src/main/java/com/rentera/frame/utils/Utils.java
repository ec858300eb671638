/*
 * A static holder for the application context, which HttpTool uses to read resources and services.
 */
package com.rentera.frame.utils;

import android.content.Context;

/**
 * Holds the application context; the Application class calls init once at start.
 */
public class Utils {

    private static Context context;

    public static void init(Context context) {
        // The application context is stored, never an activity, so no activity is kept alive here.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        // Returns null until init has run.
        return context;
    }
}
