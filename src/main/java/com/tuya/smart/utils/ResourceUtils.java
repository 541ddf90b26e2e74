/*
 * Thin wrappers over ContextCompat that read colors and drawables in a way that works on every API
 * level.
 */
package com.tuya.smart.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResourceUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        // ContextCompat may return null here, so callers should check the result.
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
