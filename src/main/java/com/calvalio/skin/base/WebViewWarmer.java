package com.calvalio.skin.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class WebViewWarmer {
    public static boolean initialized = false;

    /**
     * Warm up WebView once. On the main thread it runs directly,
     * otherwise it is posted to the main thread's Looper.
     */
    public static boolean warmUpWebView(Context context) {
        // Every call returns true. Only the first call creates a WebView.
        if (initialized) {
            return true;
        }

        // A WebView has to be built on the main thread, so calls from other threads post the work
        // there.
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        
        if (isMainThread) {
            // Already on main thread, execute directly
            try {
                // The application context keeps the throwaway WebView from holding on to a
                // caller's Activity.
                WebView warmUpWebView = new WebView(context.getApplicationContext());
                warmUpWebView.destroy();
            } catch (Throwable t) {
                // 忽略异常
            }
        } else {
            // Not on main thread, schedule on main thread asynchronously
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebView warmUpWebView = new WebView(context.getApplicationContext());
                        warmUpWebView.destroy();
                    } catch (Throwable t) {
                        // 忽略异常
                    }
                }
            });
        }
        
        // Set as soon as the work runs or is posted, and also when creation failed. A posted
        // warm-up may not have run yet.
        initialized = true;
        return true;
    }
}
