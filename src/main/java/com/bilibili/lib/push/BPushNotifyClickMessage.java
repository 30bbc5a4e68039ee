/*
 * Value handed to the push behaviour callback when a notification is clicked, carrying the scheme,
 * the task id and whether the app was in the foreground.
 */
package com.bilibili.lib.push;

import android.text.TextUtils;

/**
 * {@link BPushNotifyClickMessage} 通知点击消息
 */
public class BPushNotifyClickMessage {

    private String mScheme;
    private String mTasId;
    private boolean isForeground;

    BPushNotifyClickMessage(String scheme, String tasId, boolean isForeground) {
        mScheme = scheme;
        mTasId = tasId;
        this.isForeground = isForeground;
    }

    /**
     * Scheme, 唯一点击入口
     */
    public String getScheme() {
        return mScheme;
    }

    public String getTasId() {
        return mTasId;
    }

    /**
     * A message counts as valid only when its scheme is non-empty; the task id plays no part in
     * this test.
     */
    public boolean isValidNotifyClickMessage() {
        return !TextUtils.isEmpty(mScheme);
    }

    public boolean isForeground() {
        return isForeground;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BPushNotifyClickMessage)) return false;
        BPushNotifyClickMessage msg = (BPushNotifyClickMessage) obj;

        // Two null schemes count as equal; otherwise this scheme must be non-null and equal the
        // other, so null against "x" is unequal whichever side holds the null.
        if (!(mScheme == null && msg.mScheme == null)) {
            if (mScheme == null || !mScheme.equals(msg.mScheme)) return false;
        }

        return TextUtils.equals(mTasId, msg.mTasId) && isForeground == msg.isForeground;
    }
}
