package com.calvalio.base.utils;

import android.app.Application;

public class CommonUtils {

    /** The running Application, found the way the framework keeps it; null if it cannot be read. */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
