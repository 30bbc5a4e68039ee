/*
 * Lazily builds vendor registry objects by class name and caches them in one shared instance.
 * Later calls for the same name return the cached object.
 */
package com.bilibili.lib.push;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the vendor registries by class name, so a vendor whose module is not in the app is simply
 * absent. Each name is looked up once; the same registry (or null) is returned after that.
 */
public final class BPushRegistryProvider {
    public static final BPushRegistryProvider INSTANCE = new BPushRegistryProvider();

    /**
     * A null value is a cached failure. containsKey, not get, tells it apart from a name that was
     * never tried.
     */
    private final Map<String, IPushRegistry> mRegistries = new HashMap<>();

    private BPushRegistryProvider() {
    }

    public synchronized IPushRegistry get(String className) {
        // The method is synchronized, so check and insert happen as one step and each name is
        // constructed at most once. A missing class is stored as null and never retried.
        if (!mRegistries.containsKey(className)) {
            mRegistries.put(className, (IPushRegistry) Utils.constructNewInstance(className));
        }
        return mRegistries.get(className);
    }
}
