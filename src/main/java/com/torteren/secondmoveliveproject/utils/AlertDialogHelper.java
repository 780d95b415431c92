/*
 * Builds one AlertDialog per instance, with a message, a negative button that only closes it and a
 * positive button that calls callback. The caller shows dialog itself.
 */
package com.torteren.secondmoveliveproject.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * The dialog shown when the coins do not cover a greeting: confirming calls the callback.
 */
public class AlertDialogHelper {
    public DialogCallback callback;
    public final Dialog dialog;

    public AlertDialogHelper(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("金币不足，请先充值")
                .setNegativeButton("取消", null)
                .setPositiveButton("去充值", (d, which) -> {
                    // The field is read at click time, so callback can be set any time before the
                    // tap. If it is still null, the positive button only closes the dialog.
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .create();
    }

    public interface DialogCallback {
        void onConfirm();
    }
}
