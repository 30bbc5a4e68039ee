/*
 * attach only replaces the weak reference, so the last page attached wins, and a page that has
 * been collected leaves the reference empty.
 */
package com.calvalio.base.interceptors.risk;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The risk check a request may be answered with runs on top of the page last attached; the page is
 * held weakly, so attaching does not keep it alive.
 */
public class RiskVerifier {
    private static WeakReference<Activity> host = new WeakReference<>(null);

    public static void attach(Activity activity) {
        host = new WeakReference<>(activity);
    }
}
