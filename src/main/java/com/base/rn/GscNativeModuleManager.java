/*
 * Keeps a static registry of native module classes and view manager instances, filled through the
 * register methods and read by GscReactPackage when a React context is built. Each module class
 * becomes a lazy ModuleSpec whose provider creates the module by reflection, through a constructor
 * that takes a ReactApplicationContext. A class must be registered before getNativeModule runs to
 * be part of the list it returns.
 */
package com.base.rn;

import android.util.Log;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Provider;

public class GscNativeModuleManager {
    private static final String TAG = "GscNativeModuleManager";

    /**
     * A set, so each class appears once; HashSet order is not fixed, so module order in the
     * returned list may vary.
     */
    private static HashSet<Class<? extends NativeModule>> nativeModules = new HashSet<>();
    private static List<ViewManager> viewManagers = new ArrayList<>();

    public static boolean registerNativeModule(Class<? extends NativeModule> module) {
        // A duplicate is logged and rejected with false, and the set stays unchanged.
        if (nativeModules.contains(module)) {
            Log.e(TAG, "Set has contains " + module.getName());
            return false;
        }
        return nativeModules.add(module);
    }

    public static boolean registerViewManager(ViewManager manager) {
        // Managers are compared with equals, so registering the same instance twice is rejected.
        if (viewManagers.contains(manager)) {
            Log.e(TAG, "List has contains " + manager.getName());
            return false;
        }
        return viewManagers.add(manager);
    }

    protected static List<ModuleSpec> getNativeModule(final ReactApplicationContext reactContext) {
        List<ModuleSpec> modules = new ArrayList<>(nativeModules.size());
        for (Class<? extends NativeModule> clazz : nativeModules) {
            // The provider runs only when React first needs the module, so a class without a
            // public constructor taking ReactApplicationContext fails only at that point.
            ModuleSpec moduleSpec = ModuleSpec.nativeModuleSpec(clazz, new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    try {
                        return clazz.getConstructor(ReactApplicationContext.class).newInstance(reactContext);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // After any reflection exception the stack trace is printed and null is handed
                    // to React as the module.
                    return null;
                }
            });
            modules.add(moduleSpec);
        }
        return modules;
    }

    protected static List<ViewManager> getViewManagers() {
        // Returns the live list itself, so managers registered later also show up through it.
        return viewManagers;
    }
}
