/*
 * Keeps one shared static list of activities: callers add and remove them, and finishAll finishes
 * every listed activity and then empties the list.
 */
package com.caltetor.virtual.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动的管理
 */
public class ActivityListUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static void finishAll() {
        for(Activity activity:activities){
            activity.finish();
        }
        // Cleared after the loop rather than during it, so the list is not changed mid-iteration.
        activities.clear();
    }

    public static void add(Activity act){
        // Null arguments are ignored.
        if (act != null) {
            activities.add(act);
        }
    }

    public static void remove(Activity act){
        if (act != null) {
            activities.remove(act);
        }
    }
}
