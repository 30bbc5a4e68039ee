/*
 * Base screen that runs one business React bundle inside a shared host. onCreate must set rnHost
 * before super.onCreate, because the delegate's getReactNativeHost returns that field. Startup
 * waits for a React context: the listener loads the business bundle into the catalyst instance,
 * then mounts a ReactRootView and makes it the content view. onDestroy unmounts that view, lets
 * the activity tear down, then clears the host.
 */
package com.base.rn;

import android.os.Bundle;
import android.util.Log;

import com.base.rn.module.GscNativeModuleCallExceptionHandler;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;

/**
 * React screen for one business bundle. The platform bundle loads with the React context of the
 * preloaded AppRnHost, or else of this screen's own; the bundle named by getRnBundle is then loaded
 * into the same instance and getMainComponentName starts with getRnBundle().extra as its launch
 * options.
 */
public abstract class AppReactActivity extends ReactActivity implements GscNativeModuleCallExceptionHandler.ExceptionCaughtListener {
    private static final String TAG = "AppReactActivity";
    /**
     * Set in onCreate before super and returned by the delegate's getReactNativeHost; null before
     * that.
     */
    private AppRnHost rnHost;
    /**
     * Null until the React context is ready; onDestroy unmounts it only if it was made.
     */
    private ReactRootView rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        rnHost = AppRnHost.obtain(getApplication());
        // Native module failures caught by the host reach onExceptionCaught, which closes this
        // screen.
        rnHost.setExceptionCaughtListener(this);
        super.onCreate(savedInstanceState);
        // A subclass that finished before calling super has nothing to load.
        if (isFinishing()) {
            return;
        }
        afterSuperOnCreate(savedInstanceState);
        // Resolved through the delegate, so it belongs to rnHost.
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        ReactInstanceManager.ReactInstanceEventListener listener = new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                RnBundleInfo bundleInfo = getRnBundle();
                // Loading runs before startReactApplication, so the business script is in the
                // instance when the component is started.
                loadRnBundle(context.getCatalystInstance(), bundleInfo);
                rootView = new ReactRootView(AppReactActivity.this);
                rootView.startReactApplication(getReactInstanceManager(), getMainComponentName(), bundleInfo.extra);
                setContentView(rootView);
            }
        };
        // A preloaded host may have its React context already, or have started creating it.
        ReactContext context = reactInstanceManager.getCurrentReactContext();
        if (context != null) {
            // With a ready context, the listener runs at once, synchronously inside onCreate.
            listener.onReactContextInitialized(context);
        } else {
            reactInstanceManager.addReactInstanceEventListener(listener);
            // Creation starts only if it has not begun; a creation already under way fires the
            // registered listener when it completes.
            if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                reactInstanceManager.createReactContextInBackground();
            }
        }
    }

    /**
     * Runs right after super.onCreate, before the bundle or the component name is read.
     */
    public void afterSuperOnCreate(Bundle savedInstanceState) {
    }

    public abstract RnBundleInfo getRnBundle();

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // No component name: the component starts in onCreate, once the business bundle is loaded.
        return new ReactActivityDelegate(this, null) {
            @Override
            protected ReactNativeHost getReactNativeHost() {
                return rnHost;
            }
        };
    }

    private void loadRnBundle(CatalystInstance instance, RnBundleInfo bundleInfo) {
        // ASSERT selects the assets loader; any other type loads from a file, with path passed for
        // every location argument.
        if (bundleInfo.type == RnBundleInfo.BundleType.ASSERT) {
            LoadRnBundleHelper.loadScriptFromAssets(this, instance, bundleInfo.path, bundleInfo.path, false);
        } else {
            LoadRnBundleHelper.loadScriptFromFile(instance, bundleInfo.path, bundleInfo.path, bundleInfo.path, false);
        }
    }

    /**
     * A native module call failed: the screen cannot go on and closes.
     */
    @Override
    public void onExceptionCaught(Throwable t) {
        Log.e(TAG, "native module exception", t);
        // finish closes the screen, and onDestroy then unmounts the root view if one was made.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (rootView != null) {
            // Skipped when the context never became ready and no root view was made.
            rootView.unmountReactApplication();
        }
        super.onDestroy();
        // Cleared only after super.onDestroy has run.
        rnHost.clear();
    }
}
