/*
 * Builds AlertDialogs, mostly through customDialog, which adds only the buttons whose text is
 * non-null and returns the dialog unshown. The simple helpers then show it at once and return it,
 * so the caller can dismiss it later. Taps reach the caller in different forms: confirm dialogs
 * pass on the framework's which code, the settings prompt turns it into 1 or 0, and the input
 * dialog passes the typed text. customBottomDialog instead fills a dialog the caller made, pins it
 * to the bottom at full width and shows it.
 */
package com.tuya.smart.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain system-style dialogs: confirm, notice, text input and the settings prompt.
 */
public class DialogUtil {

    /**
     * Callback for simpleInputDialog: OK passes the text as it stands when tapped, and Cancel
     * passes no text.
     */
    public interface SimpleInputDialogInterface {
        void onPositive(DialogInterface dialog, String inputText);

        void onNegative(DialogInterface dialog);
    }

    /** A dialog with up to three buttons (a null text leaves the button out), not yet shown. */
    public static AlertDialog customDialog(Context context, String title, String message, String positive,
                                           String negative, String neutral, DialogInterface.OnClickListener listener) {
        // The title and message may be null; the confirm and settings dialogs pass a null title
        // and so show no title.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        // One listener serves every button, so it must tell them apart by the which code, such as
        // DialogInterface.BUTTON_POSITIVE.
        if (positive != null) {
            builder.setPositiveButton(positive, listener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, listener);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, listener);
        }
        return builder.create();
    }

    public static AlertDialog simpleConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // Uses the platform's localized OK text as the positive button.
        return simpleConfirmDialog(context, message, context.getString(android.R.string.ok), listener);
    }

    public static AlertDialog simpleConfirmDialog(Context context, String message, String positive,
                                                  DialogInterface.OnClickListener listener) {
        // The Cancel button shares the caller's listener, so that listener is also called for
        // Cancel.
        AlertDialog dialog = customDialog(context, null, message, positive,
                context.getString(android.R.string.cancel), null, listener);
        dialog.show();
        return dialog;
    }

    /** A notice with one button that only closes it. */
    public static AlertDialog simpleKnownDialog(Context context, String title, String message) {
        // With a null listener, the OK button only closes the dialog, because AlertDialog
        // dismisses itself after a button tap.
        AlertDialog dialog = customDialog(context, title, message, context.getString(android.R.string.ok), null, null, null);
        dialog.show();
        return dialog;
    }

    /** Asks for one line of text, starting from text; password hides what is typed. */
    public static AlertDialog simpleInputDialog(Context context, String title, String text, boolean password,
                                                final SimpleInputDialogInterface listener) {
        final EditText input = new EditText(context);
        input.setText(text);
        if (password) {
            // The text class must be combined with the password variation; the variation flag on
            // its own does not describe a text field.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read at tap time, so it includes the user's edits to the
                        // starting text.
                        listener.onPositive(dialog, input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative(dialog);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Asks the user to go to the app's settings: the listener gets which 1 for yes and 0 for no.
     */
    public static AlertDialog simpleSmartDialog(Context context, String message, final DialogInterface.OnClickListener listener) {
        // Wraps the caller's listener so it gets 1 or 0 instead of the framework's negative
        // BUTTON_* constants; a null listener is allowed.
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // BUTTON_POSITIVE maps to 1, and any other button, here only Cancel, maps to
                    // 0. Closing with the back key calls no button and so reaches no listener.
                    listener.onClick(dialog, which == DialogInterface.BUTTON_POSITIVE ? 1 : 0);
                }
            }
        };
        AlertDialog dialog = customDialog(context, null, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), null, answer);
        dialog.show();
        return dialog;
    }

    /** Shows the view in the dialog across the bottom of the screen. */
    public static void customBottomDialog(Dialog dialog, View view, Context context) {
        // The content view is set before the window is changed, and the dialog is shown last, so
        // the bottom gravity and full width hold when it first appears.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT spans the screen width, and WRAP_CONTENT keeps the height to that of
            // the view.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
