/*
 * Returns tinted Drawables that avoid changing the caller's instance where a copy can be made.
 * tintListDrawable copies the drawable through its constant state, wraps it with DrawableCompat
 * and mutates it before applying a ColorStateList. The other two methods add a tint mode on top.
 */
package com.tuya.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable result = tintListDrawable(drawable, ColorStateList.valueOf(color));
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint.
        DrawableCompat.setTintMode(result, PorterDuff.Mode.SRC_IN);
        return result;
    }

    public static Drawable tintListDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode tintMode) {
        Drawable result = tintListDrawable(drawable, colorStateList);
        DrawableCompat.setTintMode(result, tintMode);
        return result;
    }

    public static Drawable tintListDrawable(Drawable drawable, ColorStateList colorStateList) {
        // Copying from getConstantState and then calling mutate keeps the tint off other drawables
        // that share the same state; when there is no constant state, the original drawable itself
        // is wrapped and tinted.
        Drawable result = DrawableCompat.wrap(drawable.getConstantState() != null ?
                drawable.getConstantState().newDrawable() : drawable
        ).mutate();
        DrawableCompat.setTintList(result, colorStateList);
        return result;
    }
}
