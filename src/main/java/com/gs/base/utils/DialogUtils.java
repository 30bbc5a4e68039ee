/*
 * Builds four kinds of non-cancellable dialogs on an ImmersiveDialog with the "gs_dialog_common"
 * style: loading, a single-button notice, a two-button prompt and a two-slot archive picker.
 * Layouts, views, strings and colours are looked up by name through ResourceUtil. Each factory and
 * each click handler first calls PatchProxy.proxy with its arguments and types. When that reports
 * isSupported, the proxy's result is used and the rest of the body is skipped. Dialogs are
 * returned unshown, and after a listener callback, closing the dialog is left to the listener.
 */
package com.gs.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.base.view.widget.ImmersiveDialog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class DialogUtils {

    public static Dialog createLoadingDialog(Context context) {
        // The loading dialog has no text or buttons to fill. Back presses and outside taps cannot
        // close it, so the caller must dismiss it.
        PatchProxyResult pathProxyResult = PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect,true, 10830, new Class[]{Context.class},Dialog.class);
        if(pathProxyResult.isSupported)return (Dialog) pathProxyResult.result;
        final Dialog dialog = new ImmersiveDialog(context, ResourceUtil.getStyleId(context, "gs_dialog_common"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "cs_layout_loading_dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


    /**
     * Single-button notice; the title, message and button text may each be null or empty.
     */
    public static Dialog createNotifyDialog(Context context, String title, String msg, String btnStr, NotifyDialogClickListener listener) {
        PatchProxyResult pathProxyResult = PatchProxy.proxy(new Object[]{context, title, msg, btnStr, listener},null, changeQuickRedirect,true, 10831,
                new Class[]{Context.class, String.class, String.class, String.class, NotifyDialogClickListener.class},Dialog.class);
        if(pathProxyResult.isSupported)return (Dialog) pathProxyResult.result;
        final Dialog dialog = new ImmersiveDialog(context, ResourceUtil.getStyleId(context, "gs_dialog_common"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "cs_layout_notify_dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = dialog.findViewById(ResourceUtil.getId(context, "tv_title"));
        TextView tvMsg = dialog.findViewById(ResourceUtil.getId(context, "tv_msg"));
        TextView tvBtn = dialog.findViewById(ResourceUtil.getId(context, "tv_btn"));

        // An empty title is hidden but keeps its space (INVISIBLE), while an empty message is
        // removed from the layout (GONE).
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        } else {
            tvMsg.setVisibility(View.GONE);
        }

        // Without a button label, the string resource gs_confirm_2 is used.
        if (!TextUtils.isEmpty(btnStr)) {
            tvBtn.setText(btnStr);
        } else {
            tvBtn.setText(ResourceUtil.getStringId(context, "gs_confirm_2"));
        }

        tvBtn.setOnClickListener(new View.OnClickListener() {
            // Each anonymous listener declares its own redirect field, which its onClick passes to
            // PatchProxy.proxy.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // This runs before the listener check, so a supported proxy result replaces all of
                // the click handling.
                if(PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false, 10834,
                        new Class[]{View.class},Void.TYPE).isSupported)return;
                // With a listener, dismissing is up to it; without one, the button simply closes
                // the dialog.
                if (listener != null) {
                    listener.onConfirmClicked(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    /**
     * Two-button prompt with an optional title and up to two message lines. Empty texts follow the
     * notice dialog's hiding rules, and empty button labels fall back to gs_confirm and gs_cancel.
     */
    public static Dialog createPromptDialog(Context context,
                                            String title, String msg1, String msg2, String positiveButtonText,
                                            String negativeButtonText, PromptDialogClickListener listener) {
        PatchProxyResult pathProxyResult = PatchProxy.proxy(new Object[]{context, title, msg1, msg2, positiveButtonText, negativeButtonText, listener},null, changeQuickRedirect,
                true, 10832,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, PromptDialogClickListener.class},Dialog.class);
        if(pathProxyResult.isSupported)return (Dialog) pathProxyResult.result;
        final Dialog dialog = new ImmersiveDialog(context, ResourceUtil.getStyleId(context, "gs_dialog_common"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "cs_layout_prompt_dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = dialog.findViewById(ResourceUtil.getId(context, "tv_title"));
        TextView tvMsg1 = dialog.findViewById(ResourceUtil.getId(context, "tv_msg1"));
        TextView tvMsg2 = dialog.findViewById(ResourceUtil.getId(context, "tv_msg2"));
        TextView tvPositive = dialog.findViewById(ResourceUtil.getId(context, "tv_positive"));
        TextView tvNegative = dialog.findViewById(ResourceUtil.getId(context, "tv_negative"));

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(msg1)) {
            tvMsg1.setText(msg1);
            tvMsg1.setVisibility(View.VISIBLE);
        } else {
            tvMsg1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(msg2)) {
            tvMsg2.setText(msg2);
            tvMsg2.setVisibility(View.VISIBLE);
        } else {
            tvMsg2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveButtonText)) {
            tvPositive.setText(positiveButtonText);
        } else {
            tvPositive.setText(ResourceUtil.getStringId(context, "gs_confirm"));
        }

        if (!TextUtils.isEmpty(negativeButtonText)) {
            tvNegative.setText(negativeButtonText);
        } else {
            tvNegative.setText(ResourceUtil.getStringId(context, "gs_cancel"));
        }

        tvPositive.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false, 10835,
                        new Class[]{View.class},Void.TYPE).isSupported)return;
                // Unlike the negative button, with a null listener the positive button does
                // nothing, so the dialog stays open.
                if (listener != null) {
                    listener.onPositiveClicked(dialog);
                }
            }
        });

        tvNegative.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false, 10836,
                        new Class[]{View.class},Void.TYPE).isSupported)return;
                if (listener != null) {
                    // Without a listener, the negative button closes the dialog.
                    listener.onNegativeClicked(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    /**
     * Two-slot archive picker. Each slot shows a name, size and time, set as given with no empty
     * checks. Only the close icon dismisses the dialog by itself.
     */
    public static Dialog createSelectArchiveDialog(Context context,
                                                   String archive0Name, String archive0Size, String archive0Time,
                                                   String archive1Name, String archive1Size, String archive1Time,
                                                   SelectArchiveDialogClickListener listener) {
        PatchProxyResult pathProxyResult = PatchProxy.proxy(new Object[]{context, archive0Name, archive0Size, archive0Time, archive1Name, archive1Size, archive1Time, listener},
                null, changeQuickRedirect,true, 10833,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, SelectArchiveDialogClickListener.class},Dialog.class);
        if(pathProxyResult.isSupported)return (Dialog) pathProxyResult.result;
        final Dialog dialog = new ImmersiveDialog(context, ResourceUtil.getStyleId(context, "gs_dialog_common"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "cs_layout_select_archive_dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView ivClose = dialog.findViewById(ResourceUtil.getId(context, "iv_close"));
        View archive0 = dialog.findViewById(ResourceUtil.getId(context, "layout_archive0"));
        View archive1 = dialog.findViewById(ResourceUtil.getId(context, "layout_archive1"));
        // setBackgroundTintList exists from API 21, so older devices keep the slots' untinted
        // background.
        if (Build.VERSION.SDK_INT >= 21) {
            archive0.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_color_theme"))));
            archive1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_color_theme"))));
        }
        // Both slots contain the same child ids, so each lookup is scoped to its own slot's view
        // rather than the whole dialog.
        TextView tvArchive0Name = archive0.findViewById(ResourceUtil.getId(context, "tv_name"));
        TextView tvArchive0Size = archive0.findViewById(ResourceUtil.getId(context, "tv_size"));
        TextView tvArchive0Time = archive0.findViewById(ResourceUtil.getId(context, "tv_time_content"));

        TextView tvArchive1Name = archive1.findViewById(ResourceUtil.getId(context, "tv_name"));
        TextView tvArchive1Size = archive1.findViewById(ResourceUtil.getId(context, "tv_size"));
        TextView tvArchive1Time = archive1.findViewById(ResourceUtil.getId(context, "tv_time_content"));

        tvArchive0Name.setText(archive0Name);
        tvArchive0Size.setText(archive0Size);
        tvArchive0Time.setText(archive0Time);

        tvArchive1Name.setText(archive1Name);
        tvArchive1Size.setText(archive1Size);
        tvArchive1Time.setText(archive1Time);

        ivClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false, 10837,
                        new Class[]{View.class},Void.TYPE).isSupported)return;
                dialog.dismiss();
            }
        });

        archive0.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false, 10838,
                        new Class[]{View.class},Void.TYPE).isSupported)return;
                // Passes slot index 0, while archive1 passes 1. With no listener, tapping a slot
                // does nothing.
                if (listener != null) {
                    listener.onArchiveClicked(dialog, 0);
                }
            }
        });

        archive1.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false, 10839,
                        new Class[]{View.class},Void.TYPE).isSupported)return;
                if (listener != null) {
                    listener.onArchiveClicked(dialog, 1);
                }
            }
        });

        return dialog;
    }

    /**
     * Receives the dialog so the callback can dismiss it or keep it open.
     */
    public interface NotifyDialogClickListener {
        void onConfirmClicked(Dialog dialog);
    }

    /**
     * Both callbacks receive the dialog; when a listener is set, neither button dismisses it.
     */
    public interface PromptDialogClickListener {
        void onNegativeClicked(Dialog dialog);

        void onPositiveClicked(Dialog dialog);
    }

    /**
     * which is 0 for the first slot and 1 for the second.
     */
    public interface SelectArchiveDialogClickListener {
        void onArchiveClicked(Dialog dialog, int which);
    }
    /**
     * Redirect field passed into each static PatchProxy.proxy call in this class; the anonymous
     * listeners each use their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
