/*
 * Process-wide registry mapping module names to bridge handlers, plus the shared Gson instance
 * that bridge results are serialized with.
 */
package com.base.bridge;

import com.base.bridge.annotations.GscModule;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge modules JavaScript can call, by the name in their GscModule annotation.
 */
public class NativeBridgeManager {
    /**
     * A ConcurrentHashMap lets modules be registered and looked up from different threads.
     */
    private static final Map<String, JSBridgeHandler> modules = new ConcurrentHashMap<>();
    private static final Gson json = new Gson();

    /**
     * A module registered again under the same name replaces the earlier one.
     */
    public static void registerNativeModule(BaseBridgeHandler module) {
        // GscModule is not marked inherited, so a subclass without its own annotation is
        // registered under its simple class name.
        GscModule annotation = module.getClass().getAnnotation(GscModule.class);
        modules.put(annotation != null ? annotation.name() : module.getClass().getSimpleName(), module);
    }

    public static JSBridgeHandler getNativeModule(String name) {
        // Returns null for a name never registered.
        return modules.get(name);
    }

    public static Gson getJson() {
        // Gson instances are thread-safe, so one is shared by every caller.
        return json;
    }
}
