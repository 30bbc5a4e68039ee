/*
 * React Native module whose single JS method routes a call to a native bridge module that
 * NativeBridgeManager finds by name. The JS argument is flattened to a string, and the work runs
 * on the main thread: directly when already there, otherwise posted through a main-looper Handler.
 * An empty method name sends the value to the module's generic handler; a named method needs the
 * module to be an IBridgeHandler. Results and errors return through the one React callback, with
 * errors sent as InvocationResultBean strings carrying code 1.
 */
package com.calvalio.rn;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.NativeBridgeManager;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = GscRnBridgeModule.NAME)
public class GscRnBridgeModule extends ReactContextBaseJavaModule {
    public static final String NAME = "GscRnBridgeModule";
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public GscRnBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 含 log
     */
    @ReactMethod
    public void invokeNativeMethod(final String moduleName, final String methodName, Dynamic value,
                                   final Callback callback) {
        // An empty module name or an unknown module fails fast with code 1, before any thread
        // switch.
        if (TextUtils.isEmpty(moduleName)) {
            callback.invoke(new InvocationResultBean(1, "module name is null")
                    .toString());
            return;
        }

        final JSBridgeHandler jsModule = NativeBridgeManager.getNativeModule(moduleName);
        if (jsModule == null) {
            callback.invoke(new InvocationResultBean(1, "module not found")
                    .toString());
            return;
        }

        String strValue = null;
        // Numbers become their double text, so 3 arrives as "3.0"; a Map becomes Gson JSON, so
        // {a:1} gives {"a":1.0}. Any other type, such as Null or Array, leaves strValue null.
        switch (value.getType()) {
            case String:
                strValue = value.asString();
                break;
            case Number:
                strValue = String.valueOf(value.asDouble());
                break;
            case Boolean:
                strValue = String.valueOf(value.asBoolean());
                break;
            case Map:
                strValue = new Gson().toJson(value.asMap().toHashMap());
                break;
        }

        // Copied into a final local so the runnable can capture it.
        final String finalStrValue = strValue;
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(methodName)) {
                    // getCurrentActivity is read when the runnable runs, not when the JS call
                    // arrived, and it can be null if no activity is current.
                    jsModule.handler(getCurrentActivity(), finalStrValue, new JSCallBackFunction() {
                        @Override
                        public void onCallBack(String op) {
                            if (callback != null) {
                                callback.invoke(op);
                            }
                        }
                    });
                } else if (jsModule instanceof IBridgeHandler) {
                    ((IBridgeHandler) jsModule).invokeMethod(getCurrentActivity(), methodName, finalStrValue, new IBridgeHandler.BridgeCallback() {
                        @Override
                        public void onResult(String callbackMsg) {
                            // An exception thrown while invoking the React callback is caught here
                            // and reported as a tracking event with the module, method and value,
                            // so it does not propagate into the native module.
                            try {
                                if (callback != null) {
                                    callback.invoke(callbackMsg);
                                }
                            } catch (Throwable t) {
                                Map<String, String> params = new HashMap<>();
                                params.put("errorMsg", t.getMessage());
                                params.put("moduleName", moduleName);
                                params.put("methodName", methodName);
                                params.put("value", TextUtils.isEmpty(finalStrValue) ? "" : finalStrValue);
                                Track.getInstance().reportCustomEvent(true, "gsc_rn", "invokeNativeMethod", "gsc_rn", LogLevel.important.getLevel(), params);
                            }
                        }
                    });
                } else {
                    // A named method on a module that is not an IBridgeHandler is answered as
                    // "module not found".
                    callback.invoke(new InvocationResultBean(1, "module not found")
                            .toString());
                }
            }
        };

        // On the main thread the call runs inline and synchronously; from any other thread, such
        // as React's module thread, it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

}
