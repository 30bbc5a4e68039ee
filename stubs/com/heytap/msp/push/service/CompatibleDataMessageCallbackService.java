/*
 * Stand-in for the OPPO (heytap) push SDK's data-message service
 * (com.heytap.msp.push.service). The OPPO push service runs the app's subclass and hands it each
 * data message through processMessage; a subclass that passes the message on to this base class
 * gets the SDK's default, which does nothing.
 */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class CompatibleDataMessageCallbackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, DataMessage message) {
    }
}
