/*
 * Stand-in for the OPPO (heytap) push SDK's entry point (com.heytap.msp.push). There is no OPPO
 * push service here: register makes the register id itself, one per app and key, and answers the
 * callback on the main thread as the SDK does; without a key or secret it answers an error code
 * and no id.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HeytapPushManager {

    /** The result code of a command that succeeded. */
    private static final int SUCCESS = 0;
    /** The result code of a register without the app's key or secret. */
    private static final int ERROR_INVALID_APP = -1;

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        final int code;
        final String registerId;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            code = ERROR_INVALID_APP;
            registerId = null;
        } else {
            code = SUCCESS;
            // Unlike the SDK's server-issued id, this name-based UUID uses only the package and
            // key, so one pair always gets one id.
            registerId = "OPPO_" + UUID.nameUUIDFromBytes(
                    (context.getPackageName() + ":" + appKey).getBytes(StandardCharsets.UTF_8));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(code, registerId));
    }
}
