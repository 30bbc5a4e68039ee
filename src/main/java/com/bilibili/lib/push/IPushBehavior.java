/*
 * Callback contract for handling a user's tap on a push notification.
 */
package com.bilibili.lib.push;

import android.content.Context;

public interface IPushBehavior {
    /**
     * 消息被点击
     */
    void onNotificationMessageClicked(Context context, BPushNotifyClickMessage message);
}
