/*
 * Stateless singleton factory: every getProgress call builds a new LoadProgressDialog, so callers
 * keep their own reference to dismiss it.
 */
package com.calvalio.base.utils;

import android.content.Context;

public class DialogUtil {
    private static final DialogUtil INSTANCE = new DialogUtil();

    public static DialogUtil getInstance() {
        return INSTANCE;
    }

    /** A new spinner dialog for the given (Activity) context. */
    public LoadProgressDialog getProgress(Context context) {
        return new LoadProgressDialog(context);
    }
}
