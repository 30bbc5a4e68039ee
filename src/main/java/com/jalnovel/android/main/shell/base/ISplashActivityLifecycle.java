package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Splash-screen counterparts of the Activity callbacks. onSplashCreate is the only one that
 * returns a value to its caller.
 */
public interface ISplashActivityLifecycle {
    boolean onSplashCreate(Activity object, Bundle savedInstanceState);

    void onSplashStart(Activity object);

    void onSplashResume(Activity object);

    void onSplashPause(Activity object);

    void onSplashStop(Activity object);

    void onSplashRestart(Activity object);

    void onSplashDestroy(Activity object);

    void onSplashNewIntent(Activity object, Intent intent);

    void onSplashSaveInstanceState(Activity object, Bundle outState);

    void onSplashActivityResult(Activity object, int requestCode, int resultCode, Intent data);

    void onSplashConfigurationChanged(Activity object, Configuration newConfig);
}
