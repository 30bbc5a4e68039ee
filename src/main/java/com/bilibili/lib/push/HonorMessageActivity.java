/*
 * Trampoline activity for Honor notification clicks. It reads the task_id, scheme and button
 * extras from the launching intent and passes them to the push manager as a ClickInfo, then it
 * finishes at once.
 */
package com.bilibili.lib.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HonorMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BPushLog.e("HonorMessageActivity", "start HonorPush activity");

        Intent intent = getIntent();
        if (intent != null) {
            String taskId = intent.getStringExtra("task_id");
            String scheme = intent.getStringExtra("scheme");
            String button = intent.getStringExtra("button");

            ClickInfo info = new ClickInfo(taskId, scheme);
            // getStringExtra yields null for a missing extra, and that value is passed on
            // unchanged.
            info.addExtraInfo("button", button);

            BPushManagerServiceProvider.INSTANCE.get().resolveNotificationClicked(this, info);
        }
        // The activity finishes even when the intent is null, in which case no click is reported.
        finish();
    }

}
