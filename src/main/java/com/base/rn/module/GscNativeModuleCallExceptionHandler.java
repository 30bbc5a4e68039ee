/*
 * Receives exceptions thrown by native module calls and passes them to a listener held by weak
 * reference. When no listener can be reached, the latest exception is kept and replayed as soon as
 * a listener is set. The handler also stores a bundle path set through setBundle.
 */
package com.base.rn.module;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GscNativeModuleCallExceptionHandler implements NativeModuleCallExceptionHandler {
    /**
     * Weak, so the handler does not keep the listener alive.
     */
    private WeakReference<ExceptionCaughtListener> mReference;
    /**
     * Holds only the most recent undelivered exception; a newer one replaces it.
     */
    private Throwable mException;
    private String mBundle;

    @Override
    public void handleException(Exception e) {
        Map<String, String> launchInfo = null;
        if (mBundle != null) {
            launchInfo = new HashMap<>();
            launchInfo.put("bundle", mBundle);
        }
        // Null when no listener was ever set or the one set has been collected.
        ExceptionCaughtListener listener = mReference == null ? null : mReference.get();
        if (listener != null) {
            listener.onExceptionCaught(e);
        } else {
            mException = e;
        }
    }

    public void setBundle(String bundle) {
        mBundle = bundle;
    }

    public void setExceptionCaughtListener(ExceptionCaughtListener listener) {
        mReference = new WeakReference<>(listener);
        // Replays the stored exception to the new listener, then clears it so it is delivered
        // once.
        if (mException != null) {
            listener.onExceptionCaught(mException);
        }
        mException = null;
    }

    /**
     * native module调用异常的监听
     */
    public interface ExceptionCaughtListener {
        void onExceptionCaught(Throwable t);
    }
}
