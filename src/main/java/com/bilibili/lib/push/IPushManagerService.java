/*
 * The calls the registries and vendor components make into the push core. EmptyPushManagerService
 * implements every method as a no-op.
 */
package com.bilibili.lib.push;

import android.content.Context;

/**
 * What the vendor side (click activities, services, registries) asks of the push core. Found
 * through BPushManagerServiceProvider.
 */
interface IPushManagerService {

    void reportEventStartup(Context context, EventInfo eventInfo);

    void reportEventLoginIn(Context context, EventInfo eventInfo);

    void reportEventLoginOut(Context context, EventInfo eventInfo);

    void reportEventRegisterFailed(Context context, EventInfo eventInfo);

    void resolveNotificationClicked(Context context, ClickInfo clickInfo);

    void reportNotificationExpose(Context context, EventInfo eventInfo);

    /**
     * VendorPushRegistry.setToken calls this before the startup report for the new token.
     */
    void onPushTokenRegisterSuccess();

    void degradeToDefaultPush();

    BPushConfig getPushConfig();

    /**
     * The empty implementation returns a new empty registry rather than null.
     */
    IPushRegistry getPushRegistry();

    String getDefaultChannelId();

    void createNotificationChannel(PushNotification notification);
}
