/*
 * Keeps one Handler per thread id in a static map, created lazily under the class lock. Callers
 * use it to run work at once or post it, now or later, on the thread for that id. Background
 * threads are started and never quit.
 */
package com.bilibili.gsdroid.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared threads picked by id: 0 is the main (UI) thread, any other id a background thread made
 * at its first use and kept for the process.
 */
public class HandlerThreads {

    /**
     * Accessed only inside the synchronized getHandler. Entries are never removed, so each id
     * keeps its thread for the life of the process.
     */
    private static final Map<Integer, Handler> sHandlers = new HashMap<>();

    /**
     * Synchronized so two first callers for the same id cannot each start a thread.
     */
    private static synchronized Handler getHandler(int threadId) {
        Handler handler = sHandlers.get(threadId);
        if (handler == null) {
            if (threadId == 0) {
                handler = new Handler(Looper.getMainLooper());
            } else {
                HandlerThread thread = new HandlerThread("gsdroid-thread-" + threadId);
                // The thread must be started before getLooper, which blocks until the thread's
                // looper is ready.
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            sHandlers.put(threadId, handler);
        }
        return handler;
    }

    /**
     * Runs at once when called on that thread, else posts.
     */
    public static void runOn(int threadId, Runnable runnable) {
        Handler handler = getHandler(threadId);
        // Comparing loopers tells whether the caller is already on the target thread. In that case
        // the work runs inline, before anything already queued there.
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Always posts, even when called on the target thread. A delay of 0 still waits its turn in
     * the queue.
     */
    public static void postDelayed(int threadId, Runnable runnable, long delayMillis) {
        getHandler(threadId).postDelayed(runnable, delayMillis);
    }
}
