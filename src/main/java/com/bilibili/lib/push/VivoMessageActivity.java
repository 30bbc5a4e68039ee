/*
 * Handles a tap on a VIVO push notification. It reads the "task_id" and "scheme" extras into a
 * ClickInfo and passes it to the push manager service's click handler, then closes.
 */
package com.bilibili.lib.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class VivoMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("VivoPush", "start vivopush activity");
        Intent intent = getIntent();
        if (intent != null) {
            String id = intent.getStringExtra("task_id");
            String scheme = intent.getStringExtra("scheme");
            BPushManagerServiceProvider.INSTANCE.get()
                    .resolveNotificationClicked(VivoMessageActivity.this, new ClickInfo(id, scheme));
        }
        // Runs even when there is no intent, so the activity never stays open.
        finish();
    }
}
