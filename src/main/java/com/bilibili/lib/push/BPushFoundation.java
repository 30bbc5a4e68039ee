/*
 * Static holder the push code reads for the host's application context and identity. Both fields
 * are written together by setDelegate while the config is built.
 */
package com.bilibili.lib.push;

import android.content.Context;
import android.os.Bundle;

/**
 * What the push library asks of the host app: its application and, through the host's delegate,
 * its name and version. Both are installed by BPushConfig.Builder.build().
 */
public class BPushFoundation {

    public interface Delegate {
        Bundle metaData();

        int versionCode();

        String mobiApp();
    }

    /**
     * Volatile, so values written by build() on one thread are seen by readers on other threads.
     */
    private static volatile Delegate sDelegate;
    private static volatile Context sApp;

    static void setDelegate(Delegate delegate, Context context) {
        sDelegate = delegate;
        sApp = context.getApplicationContext();
    }

    public static Context getApp() {
        return sApp;
    }

    /**
     * No null check here: calling this or getVersionCode before build(), or after a null delegate
     * was set, throws NullPointerException.
     */
    public static String getMobiApp() {
        return sDelegate.mobiApp();
    }

    public static int getVersionCode() {
        return sDelegate.versionCode();
    }
}
