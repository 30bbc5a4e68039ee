/*
 * Serves as the setup entry point: init stores the application, initialises RnBundleStore with the
 * server bundle path and registers the given native module classes. preloadContainer passes on to
 * AppRnHost to warm up a host.
 */
package com.base.rn;

import android.app.Application;

import com.base.rn.update.RnBundleStore;
import com.facebook.react.bridge.NativeModule;

import java.util.List;

public class GscRnManager {
    /**
     * Volatile, so a flag set on one thread is seen by hasInited on others.
     */
    private static volatile boolean hasInited = false;
    public static Application application;
    /**
     * 初始化RN，使用前必须调用，一般在Application的OnCreate内即可
     */
    public static void init(Application context,
                            List<Class<? extends NativeModule>> nativeModules,
                            String serverBundlePath) {
        // A null context returns without setting the flag, so a later call with a real context can
        // still initialise.
        if (context == null) {
            return;
        }
        // Once initialised, later calls are ignored, even if they pass other modules or another
        // bundle path.
        if (hasInited) {
            return;
        }
        application = context;
        hasInited = true;

        RnBundleStore.init(context, serverBundlePath);
        if (nativeModules != null) {
            for (Class<? extends NativeModule> clazz : nativeModules) {
                GscNativeModuleManager.registerNativeModule(clazz);
            }
        }
    }

    public static boolean hasInited() {
        return hasInited;
    }

    public static void preloadContainer(Application application) {
        AppRnHost.preloadRnContainer(application);
    }
}
