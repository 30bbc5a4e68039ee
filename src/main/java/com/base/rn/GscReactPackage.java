/*
 * Exposes whatever GscNativeModuleManager holds as a lazy React package: module specs are built
 * per context, and view managers are the shared registered instances.
 */
package com.base.rn;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public class GscReactPackage extends LazyReactPackage {

    @Override
    protected List<ModuleSpec> getNativeModules(ReactApplicationContext reactContext) {
        return GscNativeModuleManager.getNativeModule(reactContext);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return GscNativeModuleManager.getViewManagers();
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Module info is collected by reflection over this package rather than from a generated
        // provider.
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }

}
