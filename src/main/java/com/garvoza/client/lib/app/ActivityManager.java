/*
 * Process-wide list of open activities, guarded by synchronized methods, for checking or finishing
 * screens by name.
 */
package com.garvoza.client.lib.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, as BaseActivity registers them; a name matches a class name's end.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized boolean existActivity(String name) {
        for (Activity activity : activities) {
            // Suffix match: "MainActivity" matches com.garvoza.client.base.activity.MainActivity;
            // the first match returns.
            if (activity.getClass().getName().endsWith(name)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void finishActivity(String name) {
        // Loops over a copy so the list can change while matching activities are finished; every
        // match is finished, not just the first.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().endsWith(name)) {
                activity.finish();
            }
        }
    }
}
