/*
 * Implements IRnService on top of GscRnManager. initRn sets up the React Native runtime once,
 * stores the Application and registers the built-in modules; the Application stored there is used
 * later to preload the container, open the debug pages or launch a business bundle. launchBiz
 * picks either the newest downloaded bundle from RnBundleStore or the copy listed by
 * AssetsBundleInfoHelper, then routes to the React activity with the chosen path and source type.
 * Methods that need the Application do nothing until initRn has run.
 */
package com.calvalio.rn.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.base.bridge.NativeBridgeManager;
import com.base.rn.GscRnManager;
import com.base.rn.RnBundleInfo;
import com.base.rn.update.RnBundleStore;
import com.base.rn.update.RnCheckUpdate;
import com.base.router.launcher.Router;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gs.base.rnContainerDebug.ReactSettingsActivity;
import com.calvalio.rn.GscDebugRNActivity;
import com.calvalio.rn.GscReactActivity;
import com.calvalio.rn.GscRnBridgeModule;
import com.calvalio.rn.bundle.AssetsBundleInfoHelper;
import com.calvalio.rn.modules.GscContainerModule;

import java.util.ArrayList;
import java.util.List;

public class GscRnServiceImpl implements IRnService {

    /**
     * Makes a second initRn call on the same instance return at once, so the manager init and
     * module registration run only once.
     */
    private boolean inited = false;

    /**
     * Only initRn sets this; it stays null before then, and the page, preload and launch methods
     * check for that.
     */
    private Application pluginApplication;

    public GscRnServiceImpl() {
    }

    @Override
    public void init(Context context) {
        AssetsBundleInfoHelper.init(context);
    }

    @Override
    public void initRn(Application application, String appId) {
        if (inited) {
            return;
        }

        inited = true;
        pluginApplication = application;

        // A raw list of module classes handed to GscRnManager.init; GscRnBridgeModule is its only
        // entry.
        List moduleList = new ArrayList<>();
        //初始化内置module
        moduleList.add(GscRnBridgeModule.class);
        GscRnManager.init(application, moduleList, appId);

        // Makes the container-closing handler available through NativeBridgeManager.
        NativeBridgeManager.registerNativeModule(new GscContainerModule());
    }

    @Override
    public void checkUpdate(String url, String productId, String gameId, String sdkVersion, String userId,
                            String deviceId, String channelId, String pluginVersion) {
        // All arguments pass straight to RnCheckUpdate; this call does not check whether initRn
        // has run.
        RnCheckUpdate.checkUpdate(url, productId, gameId, sdkVersion, userId,
                deviceId, channelId, pluginVersion);
    }

    @Override
    public void preloadContainer() {
        if (pluginApplication == null) {
            return;
        }

        GscRnManager.preloadContainer(pluginApplication);
    }

    @Override
    public void toDebugRnPage(String moduleName, Bundle params) {
        if (pluginApplication == null) {
            return;
        }

        // The module name is saved in the default shared preferences under debug_module_name
        // before the debug activity starts; apply writes it in the background.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                pluginApplication).edit();
        editor.putString("debug_module_name", moduleName);
        editor.apply();

        Intent intent = new Intent(pluginApplication, GscDebugRNActivity.class);
        // The params go as the intent's extras, which the page reads as its launch options.
        if (params != null) {
            intent.putExtras(params);
        }
        // Starting an activity from an Application context requires NEW_TASK, since there is no
        // calling activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pluginApplication.startActivity(intent);
    }

    @Override
    public void toDebugSettingsPage() {
        if (pluginApplication == null) {
            return;
        }

        Intent intent = new Intent(pluginApplication, ReactSettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is set for the same reason as in toDebugRnPage: the context is the Application.
        pluginApplication.startActivity(intent);
    }

    @Override
    public void registerEventEmitter(Context context, String name, Bundle params) {
        // Only GscReactActivity hosts are handled; any other context, or a host whose React
        // context is not ready yet, drops the event silently.
        if (context instanceof GscReactActivity) {
            ReactContext reactContext = ((GscReactActivity) context).getGscReactInstanceManager().getCurrentReactContext();
            if (reactContext != null) {
                // Arguments.fromBundle converts params into a WritableMap that the JS device event
                // emitter sends under the given event name.
                WritableMap data = Arguments.fromBundle(params);
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, data);
            }
        }
    }

    @Override
    public boolean launchBiz(String module, Bundle linkInfo) {
        // Returns false at once if the manager is not initialised, no Application is stored, or
        // the module name is null or empty.
        if (!GscRnManager.hasInited() || pluginApplication == null || module == null || module.isEmpty()) {
            return false;
        }

        String finalQuickRnBundlePath;
        // FILE is the default; only the assets branch switches it to ASSERT.
        RnBundleInfo.BundleType finalRnBundleType = RnBundleInfo.BundleType.FILE;

        // 1.查找本地存储的最新的bundle的版本号
        int latestBundleVersion = RnBundleStore.getLatestBundleVersion(module);
        // 2.查找assets目录下的bundle的版本号
        int assertBundleVersion = AssetsBundleInfoHelper.getBundleVersion(module);

        // 比较：本地存储的版本更新时使用它，否则使用assets目录下的bundle
        if (latestBundleVersion > 0 && latestBundleVersion > assertBundleVersion) {
            // The downloaded copy wins only if its version is positive and strictly above the
            // assets version; for OneKeyLogin (assets 103), 104 is used but 103 falls back to
            // assets. An unlisted module has assets version -1, so any positive downloaded version
            // wins.
            finalQuickRnBundlePath = RnBundleStore.getLatestBizBundlePath(module);
        } else if (assertBundleVersion >= 0) {
            // Otherwise, a module listed in assets (version 0 or above) loads from assets, so the
            // assets copy wins ties.
            finalQuickRnBundlePath = AssetsBundleInfoHelper.getBundlePath(module);
            finalRnBundleType = RnBundleInfo.BundleType.ASSERT;
        } else {
            // A module that is neither newer on disk nor listed in assets gets no path, and the
            // launch fails below.
            finalQuickRnBundlePath = null;
        }

        // This also rejects an empty path returned by the store.
        if (TextUtils.isEmpty(finalQuickRnBundlePath)) {
            return false;
        }

        // The route carries the component name, the bundle path and the enum name ("FILE" or
        // "ASSERT") as strings, plus linkInfo under extra_params.
        Router.getInstance().build("/gsc_rn/GscReactActivity")
                .withString("main_component_name", module)
                .withString("rn_bundle_name", finalQuickRnBundlePath)
                .withString("rn_bundle_type", finalRnBundleType.name())
                .withBundle("extra_params", linkInfo)
                .navigation();
        // true only means navigation was requested, not that the page or bundle actually loaded.
        return true;
    }
}
