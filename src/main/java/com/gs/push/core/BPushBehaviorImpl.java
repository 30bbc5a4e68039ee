/*
 * Handles a notification click from the push library. It packs the task id, scheme and a
 * foreground flag into a Bundle. When the app was not in the foreground, it launches the app's
 * launch activity. It then hands the Bundle to the host listener, or caches it in PushHelper until
 * a listener is set.
 */
package com.gs.push.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.bilibili.lib.push.BPushNotifyClickMessage;
import com.bilibili.lib.push.IPushBehavior;

class BPushBehaviorImpl implements IPushBehavior {
    static final String TASK_ID = "task_id";
    static final String SCHEME = "scheme";
    static final String FOREGROUND = "foreground";


    @Override
    public void onNotificationMessageClicked(Context context, BPushNotifyClickMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString(TASK_ID, message.getTasId());
        bundle.putString(SCHEME, message.getScheme());
        // The flag is stored as a string, "1" for foreground and "0" otherwise, so listeners must
        // compare strings rather than read a boolean.
        bundle.putString(FOREGROUND, message.isForeground() ? "1" : "0");
        if (!message.isForeground()) {
            PackageManager manager = context.getPackageManager();
            Intent searchTaskIntent = manager.getLaunchIntentForPackage(context.getPackageName());
            if (searchTaskIntent != null && searchTaskIntent.resolveActivity(manager) != null) {
                context.startActivity(searchTaskIntent);
            } else {
                Toast.makeText(context, "No activity found to handle intent=", Toast.LENGTH_SHORT).show();
            }
        }
        if(PushHelper.mPushListener != null){
            PushHelper.mPushListener.onNotificationMessageClicked(bundle);
        } else {
            // Only one click is kept; a second click before any listener is registered overwrites
            // the first.
            PushHelper.setCacheBundel(bundle);
        }
    }
}
