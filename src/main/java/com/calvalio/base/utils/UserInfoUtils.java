/*
 * Stateless login-flow helpers. paid ignores both arguments, and logExData writes at error level
 * under tag UserInfoUtils, with the page as the message plus the throwable's stack trace.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.util.Log;

import com.calvalio.base.model.UserInfoModel;

public class UserInfoUtils {
    private static final String TAG = "UserInfoUtils";

    /**
     * Whether the game's purchase takes the login over (then the login stops here). That is the
     * premium module's job (/gsc_premium/PremiumService), which is not in the build: no purchase
     * is asked and the login goes on.
     */
    public static boolean paid(UserInfoModel userInfo, Context context) {
        return false;
    }

    /** Logs an exception met while handling a login answer of the given page. */
    public static void logExData(String page, Throwable throwable) {
        Log.e(TAG, page, throwable);
    }
}
