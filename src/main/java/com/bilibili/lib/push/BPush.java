/*
 * Static entry point for the push library. init stores the config and creates the single
 * BPushManager once; every later call goes through these two. Calling a manager-backed method
 * before init throws a RuntimeException. init also registers activity-stack and foreground
 * lifecycle observers and clears the red dot.
 */
package com.bilibili.lib.push;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.bilibili.gsdroid.thread.HandlerThreads;
import com.bilibili.lib.push.utils.AppForeLifeCycleObserver;
import com.bilibili.lib.push.utils.ApplicationLifecycleHelper;
import com.bilibili.lib.push.utils.PushActivityStackLifeCycle;

public class BPush {

    public static String TAG = "BPush";

    private static volatile BPushManager sInstance;
    private static volatile BPushConfig sConfig;

    /**
     * Never creates an instance: the locked recheck only confirms that init has not run, then
     * throws.
     */
    static BPushManager getBPushManager() {
        if (sInstance == null) {
            synchronized (BPush.class) {
                if (sInstance == null) {
                    throw new RuntimeException("Must call init before using BPush");
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null until init has stored a config.
     */
    static BPushConfig getPushConfig() {
        synchronized (BPushConfig.class) {
            return sConfig;
        }
    }

    public static void init(Context context, BPushConfig config, IPushBehavior pushBehavior) {
        if (sInstance == null) {
            synchronized (BPush.class) {
                if (sInstance == null) {
                    sConfig = config;
                    // Casts the application context to Application, so getApplicationContext must
                    // return one.
                    sInstance = new BPushManager((Application) context.getApplicationContext(), pushBehavior);
                    ApplicationLifecycleHelper.init();
                }
            }
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new PushActivityStackLifeCycle());
        // The process-lifecycle observer is added from a posted task rather than directly on the
        // calling thread.
        HandlerThreads.runOn(0, new Runnable() {
            @Override
            public void run() {
                ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppForeLifeCycleObserver(context));
            }
        });
        RedDotHelper.clearRedDot(context);
        BPushLog.d(TAG, "init() done");
    }


    public static void startupPushService() {
        // Enables the push service only when the configured push params are enabled; otherwise it
        // only logs.
        if (getPushConfig().getPushParams().isEnable()) {
            getBPushManager().enablePushService();
        }
        BPushLog.d(TAG, "startupPushService() done");
    }

    public static void triggerUpdateUserInfo(boolean doOnce) {
        getBPushManager().updateUserInfo(doOnce);
        BPushLog.d(TAG, "triggerUpdateUserInfo() done");
    }

    public static void reportForeground() {
        getBPushManager().reportEventForeground();
        BPushLog.d(TAG, "reportForeground() done");
    }

    public static void refreshPushStatus() {
        getBPushManager().reportEventRefreshStatus();
        BPushLog.d(TAG, "refreshPushStatus() done");
    }


    public static void clearBadge() {
        // Uses the context held by the manager, so init must have run first.
        RedDotHelper.clearRedDot(BPush.getBPushManager().getContext());
        BPushLog.d(TAG, "clearBadge() done");
    }
}
