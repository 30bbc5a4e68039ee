/*
 * Adds the vendor SDK's own registration on top of the shared vendor registry. Registering first
 * enables the service component, then calls the SDK with the key and secret from string resources.
 * The SDK's result comes back through disposeCommandRegisterResult.
 */
package com.bilibili.lib.push;

import android.content.Context;

import com.bilibili.lib.push.utils.RomUtils;
import com.heytap.msp.push.HeytapPushManager;

/**
 * The OPPO channel. The OPPO SDK answers the register command through OppoPushReceiver, which
 * hands the result to this registry while it is the active one; the register id is then kept as
 * the token and reported.
 */
public class OppoPushRegistry extends VendorPushRegistry {

    /**
     * Switches PushMessageService on and registers with the app's OPPO key and secret.
     */
    @Override
    public void registerPushService(Context context) {
        // Enabled first, so the service component is on before the SDK starts registering.
        super.registerPushService(context);
        // getString throws when either resource id is not defined in the app.
        HeytapPushManager.register(context, context.getString(R.string.push_oppo_appkey),
                context.getString(R.string.push_oppo_appsecret), new OppoPushReceiver());
    }

    @Override
    public boolean isSupport() {
        return RomUtils.isOppoRom();
    }

    @Override
    public int getPushType() {
        return IPushSwitchStrategy.PUSH_TYPE.OPPO;
    }

    @Override
    public Class<?>[] getPushComponents() {
        return new Class[]{PushMessageService.class};
    }

    /**
     * Code 0 is a successful register: the register id becomes the token. Any other code is
     * reported as a failed register.
     */
    public void disposeCommandRegisterResult(int code, String registerId) {
        // Uses the application from BPushFoundation rather than a caller's context, so build()
        // must have run first.
        Context context = BPushFoundation.getApp();
        if (code == 0) {
            setToken(context, registerId);
        } else {
            // The failure report carries whatever register id the SDK gave, which may be empty or
            // null, together with this registry's push type.
            BPushManagerServiceProvider.INSTANCE.get().reportEventRegisterFailed(context, new EventInfo(registerId, getPushType()));
        }
    }
}
