/*
 * Small static helpers for the push package: reflective construction, enabling or disabling
 * manifest components, and a network check.
 */
package com.bilibili.lib.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class Utils {

    /**
     * Makes an instance through the public no-argument constructor, or returns null when the class
     * is absent or cannot be made.
     */
    static Object constructNewInstance(String className) {
        try {
            // getConstructor finds only a public no-argument constructor. A class without one
            // fails the same way as an absent class.
            return Class.forName(className).getConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Switches the app's own manifest components on or off, leaving the process running.
     */
    static void toggleComponentAvailability(Context context, boolean enable, Class<?>... components) {
        PackageManager packageManager = context.getPackageManager();
        int state = enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        for (Class<?> component : components) {
            // Each component gets the same state. The setting is kept by the package manager
            // across restarts until it is changed again.
            packageManager.setComponentEnabledSetting(new ComponentName(context, component), state,
                    PackageManager.DONT_KILL_APP);
        }
    }

    static boolean isActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
