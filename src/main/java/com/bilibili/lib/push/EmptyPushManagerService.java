/*
 * Implements the push core interface with no behaviour, so callers can always call through
 * IPushManagerService without checking for null.
 */
package com.bilibili.lib.push;

import android.content.Context;

/**
 * Used when BPushManagerService cannot be made: every call does nothing, and the registry is the
 * empty one.
 */
class EmptyPushManagerService implements IPushManagerService {

    /**
     * Reports, click handling, token success and downgrade are all dropped with no effect.
     */
    @Override
    public void reportEventStartup(Context context, EventInfo eventInfo) {
    }

    @Override
    public void reportEventLoginIn(Context context, EventInfo eventInfo) {
    }

    @Override
    public void reportEventLoginOut(Context context, EventInfo eventInfo) {
    }

    @Override
    public void reportEventRegisterFailed(Context context, EventInfo eventInfo) {
    }

    @Override
    public void resolveNotificationClicked(Context context, ClickInfo clickInfo) {
    }

    @Override
    public void reportNotificationExpose(Context context, EventInfo eventInfo) {
    }

    @Override
    public void onPushTokenRegisterSuccess() {
    }

    @Override
    public void degradeToDefaultPush() {
    }

    /**
     * Null, so callers that read the config from this service have to handle a missing config.
     */
    @Override
    public BPushConfig getPushConfig() {
        return null;
    }

    @Override
    public IPushRegistry getPushRegistry() {
        // Returns a new EmptyPushRegistry on every call, so two calls give different objects.
        return new EmptyPushRegistry();
    }

    @Override
    public String getDefaultChannelId() {
        // There is no default channel id, so callers get null.
        return null;
    }

    @Override
    public void createNotificationChannel(PushNotification notification) {
    }
}
