/*
 * Content is a bare ProgressBar. The back key and outside touches can't close it, so whoever shows
 * it must dismiss it.
 */
package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Modal spinner shown while a request runs.
 */
public class LoadProgressDialog extends Dialog {

    public LoadProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
