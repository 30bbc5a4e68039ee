/*
 * Implements the push manager service interface by forwarding each call. Event reports go to the
 * static report helper and channel creation goes to the channel creator. Click handling, token
 * success, degrade, the registry and the channel id go to the shared manager obtained from BPush.
 * It keeps no state of its own, so every call reads the manager and config fresh. The provider
 * loads this class by its fully qualified name, so renaming or moving it changes which
 * implementation gets used.
 */
package com.bilibili.lib.push;

import android.content.Context;

public class BPushManagerService implements IPushManagerService {

    @Override
    public void reportEventStartup(Context context, EventInfo eventInfo) {
        BPushReportHelper.reportEventStartup(context, eventInfo);
    }

    @Override
    public void reportEventLoginIn(Context context, EventInfo eventInfo) {
        BPushReportHelper.reportEventLoginIn(context, eventInfo);
    }

    @Override
    public void reportEventLoginOut(Context context, EventInfo eventInfo) {
        BPushReportHelper.reportEventLoginOut(context, eventInfo);
    }

    @Override
    public void reportEventRegisterFailed(Context context, EventInfo eventInfo) {
        BPushReportHelper.reportEventRegisterFailed(context, eventInfo);
    }

    @Override
    public void resolveNotificationClicked(Context context, ClickInfo clickInfo) {
        BPush.getBPushManager().resolveNotificationClicked(context, clickInfo);
    }

    @Override
    public void reportNotificationExpose(Context context, EventInfo eventInfo) {
        BPushReportHelper.reportEventExpose(context, eventInfo);
    }

    @Override
    public void onPushTokenRegisterSuccess() {
        BPush.getBPushManager().onPushTokenRegisterSuccess();
    }

    @Override
    public void degradeToDefaultPush() {
        BPush.getBPushManager().degradeToDefaultPush();
    }

    @Override
    public BPushConfig getPushConfig() {
        return BPush.getPushConfig();
    }

    @Override
    public IPushRegistry getPushRegistry() {
        return BPush.getBPushManager().getPushRegistry();
    }

    @Override
    public String getDefaultChannelId() {
        return BPush.getBPushManager().getDefaultChannelId();
    }

    @Override
    public void createNotificationChannel(PushNotification notification) {
        BPushChannelCreator.createNotificationChannel(notification);
    }
}
