/*
 * Tracks the foreground Activity without an init call. The first getApplication call reads the
 * Application reflectively and registers lifecycle callbacks, after which resume and pause events
 * keep currentActivity current.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class CommonUtils {
    /**
     * Compared by identity, so callbacks register once per Application.
     */
    private static Application watched;
    private static Activity currentActivity;

    /**
     * The running Application, found the way the framework keeps it; null if it cannot be read.
     * From the first call on, its activities are watched for getCurrentActivity.
     */
    public static Application getApplication() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            watch(app);
            return app;
        } catch (Exception e) {
            return null;
        }
    }

    /** The activity resumed last and not paused since; null when there is none. */
    public static Activity getCurrentActivity() {
        // Called for its side effect of installing the callbacks. An Activity already resumed
        // before that point is only seen when it resumes again, so the result can be null.
        getApplication();
        return currentActivity;
    }

    private static synchronized void watch(Application app) {
        // Synchronized together with this identity check, so two concurrent first calls cannot
        // both register.
        if (app == null || app == watched) {
            return;
        }
        watched = app;
        currentActivity = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared only when the recorded activity pauses, so a late pause of A that
                // arrives after B resumed does not wipe B.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
