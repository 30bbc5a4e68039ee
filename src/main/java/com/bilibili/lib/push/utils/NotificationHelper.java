/*
 * Gives push notifications a single default channel ID and, on Android O and later, registers a
 * silent channel under that ID before handing it back. The ID is read from the app's string
 * resources once, when the class loads, so BPushFoundation.getApp() must already return a usable
 * context by then. getAppLabel supplies the channel name when the caller passes no title.
 */
package com.bilibili.lib.push.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bilibili.lib.push.BPushFoundation;
import com.bilibili.lib.push.BPushLog;
import com.bilibili.lib.push.api.R;

public class NotificationHelper {

    private static final String CHANNEL_ID_DEFAULT;

    static {
        Context context = BPushFoundation.getApp();
        CHANNEL_ID_DEFAULT = context.getString(R.string.default_notification_channel_id);
    }

    public static String getDefaultChannelId(Context context, String title, String channelDescription) {
        // An empty title falls back to the app's label, which can itself be null if the package
        // lookup fails.
        if (TextUtils.isEmpty(title)) {
            title = getAppLabel(context, context.getPackageName());
        }
        // The channel is registered on every call, and Android treats a repeat create with the
        // same ID as an update of its name and description.
        registerChannelId(context, title, channelDescription);
        return CHANNEL_ID_DEFAULT;
    }

    private static void registerChannelId(Context context, String title, String channelDescription) {
        // Notification channels exist only from API 26, so older devices skip registration and
        // just use the returned ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            NotificationManager manager = getNotificationManager(context);
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID_DEFAULT, title, NotificationManager.IMPORTANCE_DEFAULT);

                if (!TextUtils.isEmpty(channelDescription)) {
                    channel.setDescription(channelDescription);
                }
                // Passing a null sound makes the channel silent.
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);

            }
        } catch (Throwable ignored) {
            BPushLog.e("NotificationHelper", "register channel id exception");
        }
    }


    private static NotificationManager getNotificationManager(Context context) {
        Object manager = context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return null;
        }
        return (NotificationManager) manager;
    }

    /**
     * Returns null when there is no PackageManager or the package is not installed. Returns the
     * package name when the application info or its label is missing, and the loaded label
     * otherwise.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        // An empty package name means the calling app's own package.
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (appInfo == null) {
            return packageName;
        }
        CharSequence appName = appInfo.loadLabel(packageManager);
        return appName != null ? appName.toString() : packageName;
    }

}
