/*
 * Declares callbacks that mirror Activity lifecycle, result, permission, back-press and focus
 * events, each taking the Activity it concerns so one implementation can serve several Activities.
 * IJalnoVel inherits all of them, so the object returned as an IJalnoVel also receives these
 * events. The order of declaration here sets no call order; timing is up to whoever invokes them.
 */
package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityLifecycleCallback {

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * grantResults lines up index by index with permissions, the same pairing the platform's own
     * permission callback uses.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed(Activity activity);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}
