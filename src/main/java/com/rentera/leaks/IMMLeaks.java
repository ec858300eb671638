/*
 * InputMethodManager keeps private fields pointing at views it served, and through them at their
 * activity. fixFocusedViewLeak registers lifecycle callbacks once, and each destroyed activity is
 * then passed to fixInputMethodManagerLeak. That method reads each field by reflection and sets it
 * to null when it holds a view of that activity.
 */
package com.rentera.leaks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * InputMethodManager keeps the last served views (and so their activity) after the activity is
 * gone; these clear such references when an activity is destroyed.
 */
public class IMMLeaks {

    /**
     * These are private field names, read by reflection; a name that is missing only throws, and
     * that exception is caught below.
     */
    private static final String[] VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};
    /**
     * Makes repeat calls harmless, so the callbacks are registered only once per process.
     */
    private static boolean callbacksRegistered;

    // clears the input method manager's references after every destroyed activity
    public static void fixFocusedViewLeak(Application application) {
        if (callbacksRegistered) return;
        callbacksRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Runs after the activity's own onDestroy, when its views are no longer needed.
                fixInputMethodManagerLeak(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    // drops the fields that still point at a view of this (destroyed) context
    public static void fixInputMethodManagerLeak(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service there is nothing to clear.
        if (imm == null) return;
        for (String name : VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // A view is cleared only when its context is this very context, so views of other
                // live activities are left in place.
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Exception e) {
                // the field is not there on this Android version
            }
        }
    }
}
