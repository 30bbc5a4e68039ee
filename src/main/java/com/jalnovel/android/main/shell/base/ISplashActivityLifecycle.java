/*
 * Declares splash-screen counterparts of the Activity lifecycle callbacks, each taking the splash
 * Activity. Only onSplashCreate returns a value, and the meaning of that boolean is left to the
 * implementation and its caller.
 */
package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ISplashActivityLifecycle {
    boolean onSplashCreate(Activity activity, Bundle savedInstanceState);

    void onSplashStart(Activity activity);

    void onSplashResume(Activity activity);

    void onSplashPause(Activity activity);

    void onSplashStop(Activity activity);

    void onSplashRestart(Activity activity);

    void onSplashDestroy(Activity activity);

    void onSplashNewIntent(Activity activity, Intent intent);

    void onSplashSaveInstanceState(Activity activity, Bundle outState);

    void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onSplashConfigurationChanged(Activity activity, Configuration newConfig);
}
