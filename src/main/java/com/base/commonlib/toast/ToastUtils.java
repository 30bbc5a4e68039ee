/*
 * Shows short toasts from any thread. It resolves the Application context itself by reflection, so
 * callers pass none. The toast is skipped without error when the text is empty or no context can
 * be found.
 */
package com.base.commonlib.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from anywhere: shown on the main thread with the running application's context. An
 * empty text shows nothing.
 */
public class ToastUtils {

    public static void showToast(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context context = application();
        if (context == null) {
            return;
        }
        // On the main thread the toast is shown at once; otherwise it is posted to the main
        // looper, since a Toast needs a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // The running Application, found the way the framework keeps it; null if it cannot be read.
    private static Context application() {
        try {
            // The static call needs no receiver, so invoke gets null; any lookup or invocation
            // failure lands in the catch and yields null.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
