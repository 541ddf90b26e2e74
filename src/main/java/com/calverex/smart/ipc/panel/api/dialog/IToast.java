/*
 * Declares a toast shower with six showToast overloads, from the full form taking text, image,
 * gravity, offsets and duration down to context and text alone.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IToast {

    /**
     * Source retention keeps this marker out of class files, so it only tags int parameters for
     * source tools; it lists no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Duration {

    }

    /**
     * Marks gravity ints the same way; since no values are declared, any int still compiles.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface GRAVITY {

    }

    void showToast(@NonNull Context context,
                          String title,
                          Drawable imageDrawable,
                          @GRAVITY int gravity,
                          int xOffset,
                          int yOffset,
                          @Duration int duration);

    void showToast(@NonNull Context context,
                          String title,
                          Drawable imageDrawable,
                          @Duration int duration);

    void showToast(@NonNull Context context,
                          String title,
                          Drawable imageDrawable);

    void showToast(@NonNull Context context,
                          String title,
                          @GRAVITY int gravity,
                          @Duration int duration);

    void showToast(@NonNull Context context,
                          String title,
                          @GRAVITY int gravity);

    void showToast(@NonNull Context context,
                          String title);

}
