/*
 * Public entry point that guards PushHelper with two static flags. initPush sets isInit only when
 * the params check and the library class check both pass, and startPush sets isStart only after
 * init. Calls made before the step they need are ignored without an error, and isNotificationAuth
 * then returns false.
 */
package com.gs.push.core;

import android.app.Activity;

public class PushService {

    private static boolean isStart = false;

    private static boolean isInit = false;

    public static void initPush(GSPushParams pushParams) {
        if (ResourceUtils.checkPushParams(pushParams) && checkPushLib()) {
            PushHelper.init(pushParams);
            isInit = true;
        }
    }

    public static void startPush() {
        if (isInit) {
            PushHelper.start();
            isStart = true;
        }
    }

    public static void setGSPushCallBack(GSPushCallBack pushListener) {
        if (isInit) {
            PushHelper.setGSPushCallBack(pushListener);
        }
    }

    public static boolean isNotificationAuth() {
        if (isInit) {
            return PushHelper.isNotificationAuth();
        }
        return false;
    }

    public static void triggerUpdateUserInfo(boolean reqFlag) {
        if (isInit && isStart) {
            PushHelper.triggerUpdateUserInfo(reqFlag);
        }
    }

    public static void reportForeground() {
        if (isInit && isStart) {
            PushHelper.reportForeground();
        }
    }


    public static void refreshPushStatus() {
        if (isInit && isStart) {
            PushHelper.refreshPushStatus();
        }
    }

    /**
     * Checks only that the library class exists, not isInit, so it can run before initPush.
     */
    public static void goToSystemSetting(Activity activity){
        if(checkPushLib()) {
            PushAuthHelper.goToSystemSetting(activity);
        }
    }

    /**
     * Looks the library class up by name so hosts built without it skip push; the caught error is
     * printed and false is returned.
     */
    private static boolean checkPushLib() {
        try {
            Class.forName("com.bilibili.lib.push.BPush");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
