/*
 * Wraps another Handler.Callback so that any Throwable it throws is swallowed rather than crashing
 * the handler thread. The error is printed and reported through TaskLoader.instance.track with the
 * exception message, and the message is then treated as unhandled by returning false, which is
 * also the result when no callback was wrapped.
 */
package com.base.ibasetask.utils;

import android.os.Handler;
import android.os.Message;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.ibasetask.TaskLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class HandlerCallback implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Handler.Callback callback;

    public HandlerCallback(Handler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // When the proxy reports support, its boolean result replaces the whole body and the
        // wrapped callback is never called.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2202, new Class[]{Message.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (callback != null) {
                return callback.handleMessage(msg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Map<String, String> props = new HashMap();
            // getMessage() may be null, and HashMap accepts a null value.
            props.put("message", e.getMessage());
            TaskLoader.instance.track("ad_track_handler_callback_error", props);
        }
        return false;
    }
}
