/*
 * Keeps the last toast in the static field sToast, guarded by the class lock. Every show cancels
 * it before making a new one, and cancel() clears it. The resource-id overloads resolve the text
 * first; null contexts and empty text show nothing.
 */
package com.tuya.smart.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new toast replaces the one on screen.
 */
public class ToastUtil {

    private static Toast sToast;

    public static void shortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void shortToast(Context context, int resId) {
        // Checked here because getString would fail on a null context before show could check it.
        if (context != null) {
            shortToast(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static synchronized void cancel() {
        if (sToast != null) {
            sToast.cancel();
            // Cleared so a later show does not cancel a toast that is already gone.
            sToast = null;
        }
    }

    private static synchronized void show(Context context, String msg, int duration) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        if (sToast != null) {
            // Cancelling the toast on screen makes the new one appear at once, without queueing
            // behind it.
            sToast.cancel();
        }
        // The application context keeps the static toast from holding on to an activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        sToast.show();
    }
}
