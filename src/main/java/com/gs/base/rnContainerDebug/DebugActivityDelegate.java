/*
 * Builds a React Native activity delegate that creates its own developer-mode host for the given
 * component and keeps one root view. getReactNativeHost creates a single DebugReactNativeHost from
 * the activity's application on first use. The activity's intent extras become the launch options
 * handed to the root component.
 */
package com.gs.base.rnContainerDebug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;

import javax.annotation.Nullable;

public class DebugActivityDelegate extends ReactActivityDelegate {
    private ReactNativeHost mReactNativeHost;
    private Activity mActivity;
    private ReactRootView reactRootView;
    private String mainComponentName;


    public DebugActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        this.mActivity = activity;
        this.mainComponentName = mainComponentName;
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // The host is built on the first call and reused afterwards, so every later call returns
        // the same instance.
        if (mReactNativeHost == null) {
            mReactNativeHost = new DebugReactNativeHost(mActivity.getApplication(), mainComponentName);
        }
        return mReactNativeHost;
    }

    @Override
    protected ReactRootView createRootView() {
        return getReactRootView();
    }

    /**
     * Caches the first view made by the parent's createRootView, so createRootView and outside
     * callers share that one instance.
     */
    public ReactRootView getReactRootView() {
        if (reactRootView == null) {
            reactRootView = super.createRootView();
        }
        return reactRootView;
    }

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        Intent intent = mActivity.getIntent();
        return intent.getExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
