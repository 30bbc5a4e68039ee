/*
 * Thin wrapper over android.util.Log for debug messages under one fixed tag.
 */
package com.base.commonlib.logger;

import android.util.Log;

import java.util.Arrays;

/**
 * SDK debug log under the tag "GSCLogger"; any extra arguments are appended to the message.
 */
public class Logger {
    private static final String TAG = "GSCLogger";

    public static void d(String msg, Object... args) {
        // With no extra arguments a null msg prints as null; otherwise d(x, 1, 2) logs x followed
        // by [1, 2].
        Log.d(TAG, args == null || args.length == 0 ? String.valueOf(msg) : msg + " " + Arrays.toString(args));
    }
}
