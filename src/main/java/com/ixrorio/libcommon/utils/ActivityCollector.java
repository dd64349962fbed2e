/*
 * Keeps a process-wide list of live Activity instances in the order they were added, so all pages
 * can be finished together or the newest one can be looked up. Adding the same page twice is
 * ignored. finishAll finishes every page that is not already finishing, working on a copy of the
 * list, and then empties the list.
 */
package com.ixrorio.libcommon.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建、尚未销毁的页面
 */
public final class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * The most recently added page still alive, or null when there is none.
     */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
