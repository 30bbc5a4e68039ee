package com.calvalio.route_service.service;

import android.app.Activity;
import android.content.Context;

import com.calvalio.base.am.IGscActivityManagerService;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider at /gsc_service/ams: the SDK's open screens, in the order they were opened.
 */
public class GscActivityManagerService implements IGscActivityManagerService {
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
