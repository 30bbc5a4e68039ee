/*
 * Configures a React Native host for debugging one bundle. The JavaScript entry module is derived
 * from the component name, and a fixed list of native packages is registered. Developer support is
 * always on.
 */
package com.gs.base.rnContainerDebug;

import android.app.Application;

import com.base.rn.GscReactPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import java.util.ArrayList;
import java.util.List;

import org.reactnative.maskedview.RNCMaskedViewPackage;

public class DebugReactNativeHost extends ReactNativeHost {

    private final Application application;
    private final String mainComponentName;

    public DebugReactNativeHost(Application application, String mainComponentName) {
        super(application);
        this.application = application;
        this.mainComponentName = mainComponentName;
    }

    @Override
    protected String getJSMainModuleName() {
        // For component "home" the entry module requested is "entry/home".
        return "entry/"+mainComponentName;
    }

    @Override
    protected List<ReactPackage> getPackages() {

        // A new list is built on each call. MainReactPackage supplies the core modules; the rest
        // add the app's own package and the screen, safe-area, animation, gesture and masked-view
        // libraries.
        List<ReactPackage> packages =  new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new GscReactPackage());
        packages.add(new RNScreensPackage());
        packages.add(new SafeAreaContextPackage());
        packages.add(new ReanimatedPackage());
        packages.add(new RNGestureHandlerPackage());
        packages.add(new RNCMaskedViewPackage());
        return packages;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return true;
    }

}
