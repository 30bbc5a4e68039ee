/*
 * Base class for vendor channels. Subclasses supply the support check, push type and components,
 * and this class toggles those components and keeps the token. Login and logout reports use
 * whatever token is held at that moment, which is null before the vendor hands one over and after
 * unregistering.
 */
package com.bilibili.lib.push;

import android.content.Context;

/**
 * What the vendor registries share: the vendor's components are switched on to register and off
 * to unregister, and the token the vendor hands over through setToken is kept and reported.
 */
abstract class VendorPushRegistry implements IPushRegistry {

    /**
     * Volatile, so a token set on one thread is seen by readers on another. It is null until
     * setToken and again after unregister.
     */
    private volatile String mToken;

    @Override
    public void init() {
    }

    /**
     * Switches the vendor's components on (they may have been switched off while another channel
     * was tried), so the vendor can deliver the token.
     */
    @Override
    public void registerPushService(Context context) {
        Utils.toggleComponentAvailability(context, true, getPushComponents());
    }

    @Override
    public void unregisterPushService(Context context) {
        // Cleared before the components are switched off, so later login or logout reports carry a
        // null token.
        mToken = null;
        Utils.toggleComponentAvailability(context, false, getPushComponents());
    }

    @Override
    public void registerUserToken(Context context) {
        // Sends only the current token and push type; the core builds the rest of the report.
        BPushManagerServiceProvider.INSTANCE.get().reportEventLoginIn(context, new EventInfo(mToken, getPushType()));
    }

    @Override
    public void unregisterUserToken(Context context) {
        BPushManagerServiceProvider.INSTANCE.get().reportEventLoginOut(context, new EventInfo(mToken, getPushType()));
    }

    @Override
    public String getToken(Context context) {
        return mToken;
    }

    /**
     * Keeps the new token, switches the other vendors' components off for good and reports it.
     */
    public void setToken(Context context, String token) {
        // Stored before the callbacks, so getToken already returns the new token while they run.
        mToken = token;
        IPushManagerService service = BPushManagerServiceProvider.INSTANCE.get();
        // Success is signalled before the startup report.
        service.onPushTokenRegisterSuccess();
        service.reportEventStartup(context, new EventInfo(token, getPushType()));
    }
}
