/*
 * Package-private helpers for the notification permission. checkAndPop only reads the current
 * setting, and goToSystemSetting sends the user to the screen where it can be changed.
 */
package com.gs.push.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The notification permission behind PushService.isNotificationAuth and goToSystemSetting.
 */
class PushAuthHelper {

    /**
     * True when the app may show notifications. The prompt that would pop up otherwise belongs to
     * the push-permission screen, which is not in the app.
     */
    static boolean checkAndPop(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager counts as not allowed.
        return manager != null && manager.areNotificationsEnabled();
    }

    /**
     * Opens the system's notification settings for this app (its details page before Android 8.0).
     */
    static void goToSystemSetting(Activity activity) {
        Intent intent;
        // The notification screen takes the package as EXTRA_APP_PACKAGE, while the details screen
        // takes it as a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        // Started from the activity itself, so no new-task flag is needed.
        activity.startActivity(intent);
    }
}
