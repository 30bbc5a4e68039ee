/*
 * Handlers run with the current Activity and answer through the JSCallBackFunction given.
 */
package com.calvalio.webcontainer.jsbridge;

import android.app.Activity;

/**
 * A native module that JavaScript calls by name with one value.
 */
public interface JSBridgeHandler {
    void handler(Activity activity, String value, JSCallBackFunction function);
}
