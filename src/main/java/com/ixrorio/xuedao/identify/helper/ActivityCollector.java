/*
 * Keeps a static list of activities and finishes them together. addActivity ignores duplicates.
 * finishAll finishes each activity not already finishing, then empties the list. The list holds
 * its references until finishAll runs.
 */
package com.ixrorio.xuedao.identify.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the screens of the registration flow only, so finishAll closes that flow and leaves
 * the rest of the app (kept in the common ActivityCollector) open.
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
