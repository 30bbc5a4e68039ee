/*
 * Shows the agreement dialog for one login page's tick line and reports its view and agree events
 * under that page's name.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.calvalio.base.constants.EventType;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.widget.GSCheckTextView;

/**
 * Asks the player, who has not ticked the agreement line of a login page, to agree. Agreeing ticks
 * the line and calls the listener; cancelling only closes the dialog.
 */
public class LoginAgreementDialog {

    /**
     * @param channel the login page's name, for tracking
     * @param cancelable whether the back key may close the dialog
     */
    public static void showLicenseDialog(final GSCheckTextView checkView, final String channel, boolean cancelable,
                                         final CommonDialog.OnCloseListener listener) {
        // The check view's Context must be an Activity: showDialog takes one, and the cast below
        // fails for any other Context.
        final Context context = checkView.getContext();
        final int submitId = ResourceUtil.getId(context, "tv_gs_dialog_agreement_submit");
        TrackReporter.report(channel, "agreement_dialog", EventType.VIEW, null);
        // Both button ids are found by name and must exist in the layout. setCancelable applies
        // after the dialog is already showing.
        CommonDialog.showDialog((Activity) context, ResourceUtil.getLayoutId(context, "gsc_dialog_login_agreement"))
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int id) {
                        // Dismissing comes first for either button. On agree, the line is ticked
                        // before the listener runs, so the listener already sees isChecked() true.
                        dialog.dismiss();
                        if (id == submitId) {
                            TrackReporter.report(channel, "agreement_agree", EventType.CLICK, null);
                            checkView.setChecked(true);
                            listener.onClick(dialog, id);
                        }
                    }
                }, submitId, ResourceUtil.getId(context, "tv_gs_dialog_agreement_cancel"))
                .setCancelable(cancelable);
    }
}
