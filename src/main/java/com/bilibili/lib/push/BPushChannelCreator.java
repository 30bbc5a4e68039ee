/*
 * Turns a PushNotification's channel list into platform notification channels, created through the
 * application's NotificationManager taken from BPushFoundation.
 */
package com.bilibili.lib.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

class BPushChannelCreator {

    /**
     * Creates the notification channels a vendor asks for (Android 8.0 and later only).
     */
    static void createNotificationChannel(PushNotification notification) {
        // NotificationChannel exists only from API 26. On older devices, or with a null
        // notification, it returns without creating anything.
        if (notification == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // getApp is null until BPushConfig.Builder.build() has run, so this must be called after
        // that.
        NotificationManager manager = (NotificationManager) BPushFoundation.getApp()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (PushNotification.Channel item : notification.channels) {
            NotificationChannel channel = new NotificationChannel(item.id, item.name, item.importance);
            // A null or empty description is left unset.
            if (!TextUtils.isEmpty(item.description)) {
                channel.setDescription(item.description);
            }
            // For an id that already exists, the platform updates that channel's name and
            // description instead of adding a second one.
            manager.createNotificationChannel(channel);
        }
    }
}
