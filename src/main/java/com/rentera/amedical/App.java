/*
 * Application subclass whose onCreate passes itself to Utils.init once, before any activity is
 * created.
 */
package com.rentera.amedical;

import android.app.Application;

import com.rentera.frame.utils.Utils;

/**
 * Gives the framework its application context.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
