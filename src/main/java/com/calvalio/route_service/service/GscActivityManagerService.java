/*
 * Tracks open SDK activities in a list guarded by the instance lock, so that finishAllActivity can
 * close every page still listed.
 */
package com.calvalio.route_service.service;

import android.app.Activity;
import android.content.Context;

import com.calvalio.base.am.IGscActivityManagerService;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK's open pages (/gsc_service/ams) in the order they opened.
 */
public class GscActivityManagerService implements IGscActivityManagerService {
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public synchronized void addActivity(Activity activity) {
        // Skips an activity already listed, so finishing never meets it twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public synchronized void finishAllActivity() {
        // Loops over a copy, so a removeActivity reached from finish on this thread cannot change
        // the list mid-loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
