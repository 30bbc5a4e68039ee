/*
 * Checks installation by asking the package manager for the package's info. NameNotFoundException
 * means absent, and any other exception reaches the caller.
 */
package com.calvalio.base.utils;

import android.content.pm.PackageManager;

/**
 * The authorisation apps that OAuth login can use.
 */
public class OAuthUtils {

    /** Whether the app with this package is installed, so login through it can start. */
    public static boolean isLogin(String packageName) {
        try {
            CommonUtils.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
