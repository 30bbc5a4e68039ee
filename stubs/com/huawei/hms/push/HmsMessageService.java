/*
 * Stand-in for the Huawei HMS Push SDK's message service (com.huawei.hms.push). HMS Core runs the
 * app's subclass and calls these methods (a new token, a message, send results); a subclass
 * overrides those it handles, and here, as in the SDK, the ones it leaves alone do nothing.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onTokenError(Exception e) {
    }

    public void onSendError(String msgId, Exception e) {
    }
}
