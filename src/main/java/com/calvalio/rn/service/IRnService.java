/*
 * Contract of the React Native service, declared as a router IProvider. initRn must run before
 * launchBiz can open anything, since launchBiz returns false while RN is not initialised.
 * checkUpdate keeps the stored bundles current, and launchBiz opens the newest one for a module.
 */
package com.calvalio.rn.service;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.base.router.facade.template.IProvider;

/**
 * React Native containers: set-up, bundle updates and opening a business bundle.
 */
public interface IRnService extends IProvider {
    void initRn(Application application, String appId);

    /**
     * Brings the stored bundles in line with the update server's config; RnCheckUpdate takes the
     * first argument as the server's base URL.
     */
    void checkUpdate(String url, String productId, String gameId, String sdkVersion, String userId,
                     String deviceId, String channelId, String pluginVersion);

    void preloadContainer();

    void toDebugRnPage(String moduleName, Bundle params);

    void toDebugSettingsPage();

    void registerEventEmitter(Context context, String name, Bundle params);

    /**
     * Opens the newest bundle of module; false when there is none or RN is not initialised.
     */
    boolean launchBiz(String module, Bundle linkInfo);
}
