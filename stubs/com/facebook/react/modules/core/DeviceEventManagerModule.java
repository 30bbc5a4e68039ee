// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * Holds only the emitter interface, whereas React Native's class is itself a native module.
 */
public class DeviceEventManagerModule {
    /** JavaScript's DeviceEventEmitter. */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
