/*
 * Holds a vendor push type together with its notification channel descriptions. clone copies the
 * list into a new ArrayList, but the clone and the original share the same Channel objects.
 */
package com.bilibili.lib.push;

import android.app.NotificationManager;

import java.util.ArrayList;
import java.util.List;

public class PushNotification {
    public int pushType; //厂商id;
    public List<Channel> channels = new ArrayList<>();

    @Override
    protected PushNotification clone() throws CloneNotSupportedException {
        PushNotification notification = new PushNotification();
        notification.pushType = pushType;
        notification.channels = new ArrayList<>(channels);
        return notification;
    }

    public static class Channel {
        public String id;
        public String name;
        public String description;

        public String uniqueKey;
        //重要程度
        public int importance = NotificationManager.IMPORTANCE_DEFAULT;

        public void generateKey() {
            // The key joins id and name with a comma: id "a" and name "b" give "a,b", and a null
            // field appears as the text null.
            uniqueKey = id + "," +name;
        }
    }
}
