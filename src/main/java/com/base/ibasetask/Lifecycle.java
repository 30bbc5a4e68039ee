/*
 * Tracks whether the app is in the foreground by counting started activities through Application
 * callbacks. It tells registered listeners only when that state changes. The count rises in
 * onActivityStarted and falls in onActivityStopped. Listeners hear of foreground on the step from
 * zero to one, and of background on the step back to zero or below.
 */
package com.base.ibasetask;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.base.ibasetask.callback.LifecycleChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Lifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities currently started. Zero or below means the app is in the background.
     */
    public int activityStartCount = 0;
    public final Context context;
    public List<LifecycleChangeListener> listeners = new CopyOnWriteArrayList<>();

    public Lifecycle(Context context) {
        this.context = context;
        // With a null context nothing is registered, so the count stays zero and no listener is
        // ever called.
        if (context == null) {
            return;
        }
        // The cast needs the application context to be an Application. If it is not, or
        // registration fails, the error is printed and ignored, which leaves this object inert.
        try {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public void addLifecycleChangeListener(LifecycleChangeListener listener) {
        // Null and duplicate listeners are ignored. The copy-on-write list lets listeners add or
        // remove themselves while a notification loop is running.
        if (listener != null && !listeners.contains(listener))
            this.listeners.add(listener);
    }

    public void removeLifecycleChangeListener(LifecycleChangeListener listener) {
        this.listeners.remove(listener);
    }

    public boolean isBackground() {
        return activityStartCount <= 0;
    }

    public boolean isForeground() {
        return activityStartCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The check runs before the increment, so only the step from 0 to 1 fires. For example,
        // starting two activities moves the count 0→1, which notifies, then 1→2, which does not.
        if (isBackground()) {
            for (LifecycleChangeListener listener : listeners)
                listener.onBecameForeground();
        }
        activityStartCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement comes first, so for example stopping two activities moves the count 2→1
        // silently, then 1→0 and notifies background.
        activityStartCount--;
        if (isBackground()) {
            for (LifecycleChangeListener listener : listeners)
                listener.onBecameBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
