/*
 * Plugs the vendor channel into the shared VendorPushRegistry logic. It is supported only on that
 * vendor's ROM, and HmsPushService is the component switched on and off.
 */
package com.bilibili.lib.push;

import com.bilibili.lib.push.utils.RomUtils;

/**
 * The Huawei (HMS) channel. HMS hands the token to HmsPushService, which gives it to this
 * registry through setToken while it is the active one; the token is then kept and reported.
 */
public class HuaweiNewPushRegistry extends VendorPushRegistry {

    @Override
    public boolean isSupport() {
        return RomUtils.isHuaweiRom();
    }

    @Override
    public int getPushType() {
        return IPushSwitchStrategy.PUSH_TYPE.HUAWEI;
    }

    @Override
    public Class<?>[] getPushComponents() {
        // The only component toggled by register and unregister, returned as a new array on every
        // call.
        return new Class[]{HmsPushService.class};
    }
}
