/*
 * Keeps a static list that the application's lifecycle callbacks fill on create and empty on
 * destroy, so any code can finish every screen at once.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first (BaseAppLication adds and removes them).
 */
public final class AppManager {
    private static final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    static void addActivity(Activity activity) {
        activities.add(activity);
    }

    static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity. */
    public static void exitApp() {
        // A copy is walked so changes to the list during the loop cannot break the iteration;
        // finish does not drop an entry, which leaves only when its activity is destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Same as exitApp, under another name.
     */
    public static void finishAllActivity() {
        exitApp();
    }

    public static void finishAllActivities() {
        exitApp();
    }
}
