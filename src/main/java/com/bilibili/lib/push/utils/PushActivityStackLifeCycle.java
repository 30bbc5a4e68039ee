/*
 * Tracks live non-push activities in a set through the activity callbacks and keeps the inherited
 * sNeedForceBiliRoot flag in step. The flag is cleared whenever an app activity is kept, and set
 * once the last kept activity is destroyed.
 */
package com.bilibili.lib.push.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the app's own live activities, leaving out the vendors' click activities, and tells
 * ApplicationLifecycleHelper whether any is left: a click with none left has to start the app. An
 * activity made before registration joins when it next resumes or pauses.
 */
public class PushActivityStackLifeCycle extends ApplicationLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Matched by exact class name, so a subclass of one of these activities counts as an app
     * activity.
     */
    private static final List<String> PUSH_ACTIVITIES = Arrays.asList(XIAOMI_PUSH_ACTIVITY,
            XIAOMI_PUSH_ACTIVITY_ANDROID13, VIVO_PUSH_ACTIVITY, OPPO_PUSH_ACTIVITY, HMS_PUSH_ACTIVITY,
            HONOR_PUSH_ACTIVITY, FCM_PUSH_ACTIVITY);

    /**
     * A HashSet, so the same activity kept on create, resume and pause is stored once. Activity
     * callbacks arrive on the main thread.
     */
    private final Set<Activity> mActivities = new HashSet<>();

    private void keep(Activity activity) {
        if (!PUSH_ACTIVITIES.contains(activity.getClass().getName())) {
            mActivities.add(activity);
            // Cleared for every kept activity, even one already in the set.
            sNeedForceBiliRoot = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        keep(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        keep(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        keep(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Set only when this removal empties the set; destroying an untracked or push activity
        // leaves the flag alone. Example: with app activities A and B kept, destroying A leaves B
        // and the flag stays false. Destroying B then empties the set, and the flag becomes true.
        if (mActivities.remove(activity) && mActivities.isEmpty()) {
            sNeedForceBiliRoot = true;
        }
    }
}
