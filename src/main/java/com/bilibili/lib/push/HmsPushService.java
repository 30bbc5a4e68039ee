/*
 * Receives Huawei HMS push callbacks. It hands each new non-empty token to the active registry,
 * but only when that registry is a HuaweiNewPushRegistry. The message, send and error callbacks
 * add nothing, apart from onTokenError deferring to the base class.
 */
package com.bilibili.lib.push;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HmsPushService extends HmsMessageService {
    private static final String TAG = "PushDemoLog";
    /**
     * The handler is bound to the main looper, so the token hand-off runs on the main thread
     * rather than on the thread that called onNewToken.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 把新的token交给华为推送注册器
     */
    @Override
    public void onNewToken(String token) {
        BPushLog.i(TAG, "onToken called");
        handler.post(() -> {
            try {
                IPushRegistry iPushRegistry = BPushManagerServiceProvider.INSTANCE.get().getPushRegistry();
                // A null or empty token is dropped, and so is a token that arrives while any other
                // registry type is active.
                if (TextUtils.isEmpty(token) || !(iPushRegistry instanceof HuaweiNewPushRegistry)) {
                    return;
                }
                ((HuaweiNewPushRegistry)iPushRegistry).setToken(BPushFoundation.getApp(), token);
            } catch (Throwable ignored) {
            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public void onMessageSent(String msgId) {
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }

    @Override
    public void onSendError(String msgId, Exception e) {
    }

}
