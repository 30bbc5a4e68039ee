/*
 * Chooses the device push registry for the library by looking up five registries by class name. It
 * returns the first one that is present and reports support, checked in a fixed priority order.
 * getDefaultType returns the MiPushRegistry lookup, and getAbTestGroup reports an empty group.
 */
package com.gs.push.core;

import android.content.Context;

import com.bilibili.lib.push.BPushRegistryProvider;
import com.bilibili.lib.push.IPushRegistry;
import com.bilibili.lib.push.IPushSwitchStrategy;

public class BPushSwitchStrategyImpl implements IPushSwitchStrategy {

    @Override
    public IPushRegistry switchPushType(Context context) {
        // All five lookups run before any check; a registry the provider does not have comes back
        // null and is skipped below.
        IPushRegistry honorPushRegistry = BPushRegistryProvider.INSTANCE.get("com.bilibili.lib.push.HonorPushRegistry");
        IPushRegistry hwPushRegistry = BPushRegistryProvider.INSTANCE.get("com.bilibili.lib.push.HuaweiNewPushRegistry");
        IPushRegistry miPushRegistry = BPushRegistryProvider.INSTANCE.get("com.bilibili.lib.push.MiPushRegistry");
        IPushRegistry oppoPushRegistry = BPushRegistryProvider.INSTANCE.get("com.bilibili.lib.push.OppoPushRegistry");
        IPushRegistry vivoPushRegistry = BPushRegistryProvider.INSTANCE.get("com.bilibili.lib.push.VivoPushRegistry");
        if (honorPushRegistry != null && honorPushRegistry.isSupport()) {
            return honorPushRegistry;
        }
        if (hwPushRegistry != null && hwPushRegistry.isSupport()) {
            return hwPushRegistry;
        }
        if (miPushRegistry != null && miPushRegistry.isSupport()) {
            return miPushRegistry;
        }
        if (oppoPushRegistry != null && oppoPushRegistry.isSupport()) {
            return oppoPushRegistry;
        }
        if (vivoPushRegistry != null && vivoPushRegistry.isSupport()) {
            return vivoPushRegistry;
        } else {
            // Reached only when none of the five is both present and supported.
            return null;
        }
    }

    @Override
    public IPushRegistry getDefaultType() {
        // Uses the same provider lookup as above, so it may be null if that registry is not
        // registered.
        return BPushRegistryProvider.INSTANCE.get("com.bilibili.lib.push.MiPushRegistry");
    }

    @Override
    public String getAbTestGroup() {
        return "";
    }
}
