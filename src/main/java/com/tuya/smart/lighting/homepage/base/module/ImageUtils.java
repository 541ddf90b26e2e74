/*
 * Shows a drawable resource in an image view, tinted with a color resource. If the drawable can't
 * be loaded, the view is left unchanged.
 */
package com.tuya.smart.lighting.homepage.base.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ImageUtils {

    public static void setTint(Context context, ImageView imageView, @DrawableRes int resId, @ColorRes int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return;
        }
        // Wrapping lets DrawableCompat apply the tint on older Android versions too.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color));
        imageView.setImageDrawable(drawable);
    }
}
