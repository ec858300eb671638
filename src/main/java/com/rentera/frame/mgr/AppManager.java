/*
 * Keeps one process-wide list of open activities, which the activities add and remove themselves,
 * and closes them by the page they show. pageOf reads the page name that StartTool put into the
 * activity's intent and maps it through PageEnum to a fragment class. Every close both removes the
 * activity from the list and calls finish on it.
 */
package com.rentera.frame.mgr;

import android.app.Activity;

import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.ui.controller.StartTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first, and the ways of closing them by the page they show.
 */
public class AppManager {
    private static final AppManager appManager = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return appManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes every activity that shows a page of this fragment class.
     */
    public void finishActivityFragment(Class<?> fragmentClass) {
        // Loops over a copy, since finish removes from activities while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (fragmentClass == pageOf(activity)) {
                finish(activity);
            }
        }
    }

    /**
     * Closes the activities above the newest one that shows this fragment class.
     */
    public void finishActivityToFragment(Class<?> fragmentClass) {
        // Walks from the newest down and stops at the first match: with [home, list, detail] and
        // home's class, detail then list close. With no match, all of them close.
        for (int i = activities.size() - 1; i >= 0 && fragmentClass != pageOf(activities.get(i)); i--) {
            finish(activities.get(i));
        }
    }

    /**
     * Closes every activity except those that show this fragment class.
     */
    public void finishActivityExceptFragment(Class<?> fragmentClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities with no page extra map to null, never equal a class, and so are closed
            // too.
            if (fragmentClass != pageOf(activity)) {
                finish(activity);
            }
        }
    }

    public void AppExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            finish(activity);
        }
    }

    private void finish(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    private static Class<?> pageOf(Activity activity) {
        String page = activity.getIntent().getStringExtra(StartTool.PAGE);
        return page == null ? null : PageEnum.valueOf(page).getValue();
    }
}
