/*
 * Contract for a plugin that creates a shortcut from a Params object supplying owner context, id,
 * label, icon bitmap and launch intent.
 */
package com.tuya.smart.commonbiz.shortcut.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface IShortcutPlugin<T extends IShortcutPlugin.Params> {
    boolean createShortcut(@NonNull Context context, T params);

    interface Params {
        @NonNull
        Context getOwnerContext();

        /**
         * Unlike the label and intent, shortcutId and icon carry no non-null annotation.
         */
        String shortcutId();

        @NonNull
        String getLabel();

        Bitmap icon();

        @NonNull
        Intent launchIntent();
    }

}
