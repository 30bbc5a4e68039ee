// Stand-in for React Native's com.facebook.react.ReactInstanceManager. Creating the React context
// builds the packages' native modules and hands the main script to the CatalystInstance stand-in,
// which reads and records it; started root views are recorded there as AppRegistry.runApplication
// calls.
package com.facebook.react;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final ReactInstanceManagerBuilder config;
    private final DevSupportManager devSupportManager = new DevSupportManager();
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();
    private boolean started;
    private ReactContext currentReactContext;
    private Activity currentActivity;

    ReactInstanceManager(ReactInstanceManagerBuilder config) {
        this.config = config;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public DevSupportManager getDevSupportManager() {
        return devSupportManager;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public boolean hasStartedCreatingInitialContext() {
        return started;
    }

    public void createReactContextInBackground() {
        // A second call returns quietly, where React Native's assertion fails once the initial
        // context has been started.
        if (started) {
            return;
        }
        started = true;
        // Everything below runs on the calling thread before this method returns, unlike React
        // Native, which builds the context on a background thread and notifies listeners later on
        // the UI thread.
        ReactApplicationContext context = new ReactApplicationContext(config.application);
        CatalystInstance instance = new CatalystInstance(config.nativeModuleCallExceptionHandler);
        context.initializeWithInstance(instance);
        for (ReactPackage reactPackage : config.packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                instance.addNativeModule(module);
            }
        }
        if (config.useDeveloperSupport) {
            // The packager at the dev host would serve the main module; no packager runs here, so
            // its URL is what is kept, unread.
            String host = PreferenceManager.getDefaultSharedPreferences(config.application)
                    .getString("debug_http_host", "localhost:8081");
            String url = "http://" + host + "/" + config.jsMainModulePath + ".bundle?platform=android";
            instance.getLoadedScripts().add(url);
        } else if (config.jsBundleFile != null) {
            instance.loadScriptFromFile(config.jsBundleFile, config.jsBundleFile, false);
        } else {
            instance.loadScriptFromAssets(config.application.getAssets(), "assets://" + config.bundleAssetName, false);
        }
        currentReactContext = context;
        if (currentActivity != null) {
            context.onHostResume(currentActivity);
        }
        for (ReactRootView rootView : attachedRootViews) {
            runApplication(rootView);
        }
        for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
            listener.onReactContextInitialized(context);
        }
    }

    void attachRootView(ReactRootView rootView) {
        attachedRootViews.add(rootView);
        if (currentReactContext != null) {
            runApplication(rootView);
        } else {
            createReactContextInBackground();
        }
    }

    void detachRootView(ReactRootView rootView) {
        if (attachedRootViews.remove(rootView) && currentReactContext != null) {
            currentReactContext.getCatalystInstance().callFunction("AppRegistry", "unmountApplicationComponentAtRootTag",
                    rootView.getJSModuleName());
        }
    }

    private void runApplication(ReactRootView rootView) {
        Bundle props = rootView.getAppProperties();
        currentReactContext.getCatalystInstance().callFunction("AppRegistry", "runApplication",
                rootView.getJSModuleName(), Arguments.fromBundle(props == null ? new Bundle() : props));
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    public void onHostDestroy(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
            if (currentReactContext != null) {
                currentReactContext.onHostDestroy();
            }
        }
    }

    public void destroy() {
        // Only drops references here, while React Native's destroy also destroys the current
        // context and its CatalystInstance.
        currentActivity = null;
        currentReactContext = null;
        attachedRootViews.clear();
        listeners.clear();
    }
}
