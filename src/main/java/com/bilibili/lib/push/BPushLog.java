/*
 * Forwards log calls by level to a replaceable static delegate and skips them while none is set.
 */
package com.bilibili.lib.push;

/**
 * The push library's log. Each call goes to the host's delegate, installed by
 * BPushConfig.Builder.build(); before that nothing is logged.
 */
public class BPushLog {

    public interface Delegate {
        void v(String tag, String msg);

        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    /**
     * The setter is package-private, so host code installs the delegate through the Builder. A
     * null value switches logging off.
     */
    private static volatile Delegate sDelegate;

    static void setDelegate(Delegate delegate) {
        sDelegate = delegate;
    }

    public static void d(String tag, String msg) {
        // Copied to a local first, so a concurrent setDelegate(null) between the check and the
        // call cannot cause a NullPointerException. Every level uses this pattern.
        Delegate delegate = sDelegate;
        if (delegate != null) {
            delegate.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Delegate delegate = sDelegate;
        if (delegate != null) {
            delegate.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Delegate delegate = sDelegate;
        if (delegate != null) {
            delegate.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Delegate delegate = sDelegate;
        if (delegate != null) {
            delegate.e(tag, msg);
        }
    }
}
