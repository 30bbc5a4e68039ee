/*
 * Sets up the React Native host: which JS bundle it loads, which packages it registers, and how
 * exceptions from native module calls reach the app. getJSBundleFile gives the latest stored
 * platform bundle path. When that is null, createReactInstanceManager falls back to the asset
 * bundle named by getBundleAssetName. Native module call exceptions go to a
 * GscNativeModuleCallExceptionHandler that reports to this host, and the host passes them on to
 * its own optional listener. preloadRnContainer can build one host ahead of time into the static
 * INSTANCE, and obtain hands that host out once and then clears it.
 */
package com.base.rn;

import android.app.Application;
import android.text.TextUtils;

import com.base.rn.module.GscNativeModuleCallExceptionHandler;
import com.base.rn.update.RnBundleStore;
import com.base.rn.utils.FileUtils;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import java.util.Arrays;
import java.util.List;

import org.reactnative.maskedview.RNCMaskedViewPackage;

public class AppRnHost extends ReactNativeHost implements GscNativeModuleCallExceptionHandler.ExceptionCaughtListener {
    /**
     * Holds a host built by preloadRnContainer until obtain takes it; it is null when nothing was
     * preloaded or the preloaded host was already taken.
     */
    private static volatile AppRnHost INSTANCE;
    /**
     * Receives the exceptions passed on by onExceptionCaught; while it is null they are dropped.
     */
    private GscNativeModuleCallExceptionHandler.ExceptionCaughtListener exceptionCaughtListener;

    public void setExceptionCaughtListener(GscNativeModuleCallExceptionHandler.ExceptionCaughtListener exceptionCaughtListener) {
        this.exceptionCaughtListener = exceptionCaughtListener;
    }

    public AppRnHost(Application application) {
        super(application);
    }

    /**
     * Path relative to the assets folder, built as BUNDLE_DIR_IN_ASSET + "/platform" +
     * BUNDLE_NAME_SUFFIX. It is used only when getJSBundleFile returns null.
     */
    @Override
    protected String getBundleAssetName() {
        return Constants.BUNDLE_DIR_IN_ASSET + "/" + RnBundleStore.PLATFORM_NAME + Constants.BUNDLE_NAME_SUFFIX;
    }

    @Override
    protected String getJSMainModuleName() {
        return "index";
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // With false, the builder gets no developer support, so the JS comes from the file or
        // asset chosen in createReactInstanceManager.
        return false;
    }

    /**
     * 是否有平台bundle，包括assets目录和本地最新bundle
     */
    private static boolean isExistPlatformBundle(Application application) {
        boolean fromAssets = FileUtils.hasXXBundleInAsset(application, RnBundleStore.PLATFORM_NAME);
        String latestPlatformBundlePath = RnBundleStore.getLatestPlatformBundlePath();
        // Either source is enough: a bundle in assets, or a non-empty stored path for the latest
        // bundle.
        return fromAssets || !TextUtils.isEmpty(latestPlatformBundlePath);
    }

    @Override
    protected String getJSBundleFile() {
        // When this returns null, createReactInstanceManager loads the asset bundle instead.
        return RnBundleStore.getLatestPlatformBundlePath();
    }

    @Override
    protected ReactInstanceManager createReactInstanceManager() {
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START);
        GscNativeModuleCallExceptionHandler exceptionHandler = new GscNativeModuleCallExceptionHandler();
        // The handler is given the file bundle this instance will load, or null when it will load
        // from assets.
        exceptionHandler.setBundle(getJSBundleFile());
        // Registering this host makes the handler pass native module call exceptions to
        // onExceptionCaught below.
        exceptionHandler.setExceptionCaughtListener(this);
        // The builder takes the usual ReactNativeHost settings, with two differences: it uses the
        // custom exception handler, and it starts in the BEFORE_CREATE lifecycle state.
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModulePath(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                .setUIImplementationProvider(getUIImplementationProvider())
                .setJSIModulesPackage(getJSIModulePackage())
                .setNativeModuleCallExceptionHandler(exceptionHandler)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);

        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }

        String jsBundleFile = getJSBundleFile();
        // A stored file bundle wins; the asset name is used only when no stored path exists.
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            // assertNotNull throws on null; the asset name here is always built from constants, so
            // it is non-null.
            builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
        }
        ReactInstanceManager reactInstanceManager = builder.build();
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END);
        return reactInstanceManager;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // GscReactPackage supplies the modules and view managers registered through
        // GscNativeModuleManager.
        return Arrays.asList(new MainReactPackage(), new GscReactPackage(),
                new RNScreensPackage(), new SafeAreaContextPackage(),
                new ReanimatedPackage(), new RNGestureHandlerPackage(),
                new RNCMaskedViewPackage());
    }

    @Override
    public void onExceptionCaught(Throwable t) {
        // With no listener set, the exception is dropped here.
        if (exceptionCaughtListener != null) {
            exceptionCaughtListener.onExceptionCaught(t);
        }
    }

    /**
     * When a platform bundle exists, builds the host into INSTANCE and starts its React context in
     * the background, for the next container to take through obtain.
     */
    public static void preloadRnContainer(final Application application) {
        // A host is preloaded only while INSTANCE is empty and only when a platform bundle exists,
        // so there is something to load.
        if (INSTANCE == null && isExistPlatformBundle(application)) {
            INSTANCE = new AppRnHost(application);
            // Starts building the React context and loading the JS off the main thread, before any
            // container asks for it.
            INSTANCE.getReactInstanceManager().createReactContextInBackground();
        }
    }

    /**
     * The preloaded host, handed out once. Without one, a new host.
     */
    static AppRnHost obtain(Application application) {
        AppRnHost host = INSTANCE;
        // Clearing makes the preloaded host single-use: a second obtain with no new preload builds
        // a fresh host that has not started loading.
        INSTANCE = null;
        return host != null ? host : new AppRnHost(application);
    }

}
