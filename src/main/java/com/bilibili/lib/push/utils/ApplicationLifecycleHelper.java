/*
 * Holds the activity class names that each vendor's push click lands on, plus one static flag that
 * sets the foreground state. The flag starts true and nothing shown changes it, so isForegrounding
 * reports false, and init does nothing.
 */
package com.bilibili.lib.push.utils;

public class ApplicationLifecycleHelper {

    protected static final String XIAOMI_PUSH_ACTIVITY = "com.bilibili.lib.push.MiPushMessageActivity";
    protected static final String XIAOMI_PUSH_ACTIVITY_ANDROID13 = "com.xiaomi.mipush.sdk.NotificationClickedActivity";
    protected static final String VIVO_PUSH_ACTIVITY = "com.bilibili.lib.push.VivoMessageActivity";
    protected static final String OPPO_PUSH_ACTIVITY = "com.bilibili.lib.push.OppoPushInternalActivity";
    protected static final String HMS_PUSH_ACTIVITY = "com.bilibili.lib.push.HuaweiMessageActivity";
    protected static final String HONOR_PUSH_ACTIVITY = "com.bilibili.lib.push.HonorMessageActivity";
    protected static final String FCM_PUSH_ACTIVITY = "com.bilibili.lib.push.FCMMessageActivity";

    /**
     * Subclasses or same-package code may clear this flag, which flips isForegrounding to true.
     */
    protected static boolean sNeedForceBiliRoot = true;

    /**
     * Returns the inverse of sNeedForceBiliRoot, so it is false while the flag stays at its
     * initial true.
     */
    public static boolean isForegrounding() {
        return !sNeedForceBiliRoot;
    }

    public static void init() {
        // no-op
    }
}
