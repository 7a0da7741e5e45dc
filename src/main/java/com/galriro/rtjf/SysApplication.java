/*
 * A lazily created, process-wide singleton holding a linked list that screens append themselves to
 * through addActivity.
 */
package com.galriro.rtjf;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the screens that register themselves.
 */
public class SysApplication {
    private static SysApplication instance;
    private List<Activity> activities = new LinkedList<Activity>();

    /**
     * Synchronized so that two threads asking at once cannot each create their own instance.
     */
    public static synchronized SysApplication getInstance() {
        if (instance == null) {
            instance = new SysApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
