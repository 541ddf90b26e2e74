/*
 * Keeps at most one loading dialog in the static field sLoading, guarded by the class lock.
 * Showing always hides the previous dialog first, and hiding clears the field.
 * getSimpleProgressDialog is separate: its dialog is cancelable, is neither shown nor tracked, and
 * hideLoading never touches it.
 */
package com.tuya.smart.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * One shared loading dialog: showLoading replaces any loading dialog on screen, hideLoading
 * dismisses it.
 */
public class ProgressUtil {

    private static Dialog sLoading;

    public static void showLoading(Context context, int resId) {
        showLoading(context, context.getString(resId));
    }

    public static synchronized void showLoading(Context context, String msg) {
        // Hiding first means a second call never leaves an earlier dialog on screen with no
        // reference to dismiss it.
        hideLoading();
        // A finishing activity gets no dialog, and because the old one was already hidden, nothing
        // is left showing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Back and outside taps cannot close it, so it stays until hideLoading runs.
        dialog.setCancelable(false);
        dialog.show();
        sLoading = dialog;
    }

    public static synchronized void hideLoading() {
        if (sLoading != null) {
            if (sLoading.isShowing()) {
                sLoading.dismiss();
            }
            // Cleared even if the dialog was already gone, so isShowLoading and the next show
            // start fresh.
            sLoading = null;
        }
    }

    public static synchronized boolean isShowLoading() {
        return sLoading != null && sLoading.isShowing();
    }

    public static Dialog getSimpleProgressDialog(Context context, String msg, DialogInterface.OnCancelListener listener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(listener);
        return dialog;
    }
}
