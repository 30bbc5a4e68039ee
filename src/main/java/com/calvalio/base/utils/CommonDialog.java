/*
 * Two-step use: showDialog builds, shows and returns the dialog, then setViewListener runs on it,
 * because it looks the ids up in the layout already set.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog showing one layout; the views given to setViewListener report their clicks.
 */
public class CommonDialog extends Dialog {

    public interface OnCloseListener {
        /** @param id the id of the clicked view */
        void onClick(Dialog dialog, int id);
    }

    public CommonDialog(Context context) {
        super(context);
    }

    public static CommonDialog showDialog(Activity activity, int layoutId) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.show();
        return dialog;
    }

    public Dialog setViewListener(final OnCloseListener listener, int... ids) {
        for (int id : ids) {
            // Each id must exist in the content view: findViewById gives null otherwise, and this
            // call then throws. All views share one listener, which receives the clicked view's
            // id.
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(CommonDialog.this, view.getId());
                }
            });
        }
        return this;
    }
}
