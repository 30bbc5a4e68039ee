/*
 * Dispatches a named bridge call to a public method of the concrete handler by reflection,
 * matching the name and one of two exact parameter lists. Every failure is reported through the
 * callback as an InvocationResultBean with code 1. The invoked method gets the callback and must
 * answer through it itself; its return value is dropped.
 */
package com.base.bridge;

import android.app.Activity;
import android.content.Context;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A bridge module whose public methods are called by name: method(Context, BridgeCallback) or
 * method(Context, String value, BridgeCallback).
 */
public class BaseBridgeHandler implements JSBridgeHandler, IBridgeHandler {

    @Override
    public void handler(Activity activity, String value, JSCallBackFunction function) {
        // Calls through handler carry no method name, so they always answer with code 1.
        function.onCallBack(new InvocationResultBean(1, "method name is null").toString());
    }

    @Override
    public void invokeMethod(Activity activity, String method, String value, BridgeCallback callback) {
        // getMethods includes public inherited methods. The first same-named method with a
        // matching shape runs, and overloads of other shapes are skipped.
        for (Method m : getClass().getMethods()) {
            if (!m.getName().equals(method)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            try {
                // Types must match exactly, so a parameter declared as Activity instead of Context
                // does not match.
                if (types.length == 2 && types[0] == Context.class && types[1] == BridgeCallback.class) {
                    m.invoke(this, activity, callback);
                    return;
                }
                if (types.length == 3 && types[0] == Context.class && types[1] == String.class
                        && types[2] == BridgeCallback.class) {
                    m.invoke(this, activity, value, callback);
                    return;
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                // For a failure thrown inside the invoked method, the wrapped cause is reported
                // rather than the wrapper, as the cause's own toString text.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                callback.onResult(new InvocationResultBean(1, String.valueOf(cause)).toString());
                return;
            }
        }
        // Reached when no name matched, or when no same-named method had either shape.
        callback.onResult(new InvocationResultBean(1, "method not found").toString());
    }
}
