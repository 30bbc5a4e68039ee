/*
 * A lifecycle observer that clears the launcher badge through RedDotHelper whenever its owner's
 * onStart fires.
 */
package com.bilibili.lib.push.utils;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bilibili.lib.push.RedDotHelper;

/**
 * Watches the app process: each time the app comes to the foreground, the launcher badge is
 * cleared.
 */
public class AppForeLifeCycleObserver implements DefaultLifecycleObserver {

    /**
     * Held for as long as the observer stays registered, so an activity context here would be kept
     * alive with it.
     */
    private final Context mContext;

    public AppForeLifeCycleObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        RedDotHelper.clearRedDot(mContext);
    }
}
