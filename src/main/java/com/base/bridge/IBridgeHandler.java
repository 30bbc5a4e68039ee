/*
 * Contract for calling a bridge module method by name, with the answer delivered through
 * BridgeCallback.
 */
package com.base.bridge;

import android.app.Activity;

/**
 * A bridge module whose methods are called by name.
 */
public interface IBridgeHandler {
    void invokeMethod(Activity activity, String method, String value, BridgeCallback callback);

    interface BridgeCallback {
        /**
         * Receives the result as a JSON string.
         */
        void onResult(String result);
    }
}
