/*
 * Puts a string on the system clipboard as plain text with the label "text", replacing the
 * previous clip.
 */
package com.tuya.smart.personal.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copy text to clipboard
 */
public class ClipboardUtils {

    private ClipboardUtils() {

    }

    public static void copy(final Context context, final String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        ClipData clip;
        // When the clipboard service is unavailable the call does nothing and reports no error.
        if (clipboard != null) {
            clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
        }
    }
}
