/*
 * OPPO data-message service that passes each message to the SDK base class with the application
 * context in place of the given context, then logs.
 */
package com.bilibili.lib.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        Log.e("OppoPush", "PushMessageService");
    }
}
