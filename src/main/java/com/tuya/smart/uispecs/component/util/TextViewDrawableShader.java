package com.tuya.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

/**
 * Tints the compound drawables of a TextView with one ColorStateList and installs them. Array
 * positions 0 to 3 map to left, top, right and bottom, entries past the fourth are ignored, and
 * missing positions stay null. From API 23 the tint goes to the TextView itself and the drawables
 * are set unchanged. Below API 23, each non-null drawable is replaced by a tinted copy from
 * DrawableUtils using SRC_IN.
 */
public class TextViewDrawableShader {
    public static void setDrawable(TextView textView, Drawable[] drawables, ColorStateList colorStateList) {
        // A null view, a null array or an empty array leaves the TextView untouched.
        if (null == drawables || null == textView || drawables.length == 0) {
            return;
        }
        Drawable leftDrawable = null;
        Drawable topDrawable = null;
        Drawable rightDrawable = null;
        Drawable bottomDrawable = null;
        // A null entry inside the array is treated like a missing position and ends up clearing
        // that side.
        for (int i = 0, len = drawables.length; i < len; i++) {
            switch (i) {
                case 0:
                    leftDrawable = drawables[0];
                    break;
                case 1:
                    topDrawable = drawables[1];
                    break;
                case 2:
                    rightDrawable = drawables[2];
                    break;
                case 3:
                    bottomDrawable = drawables[3];
                    break;

            }
        }
        // Build.VERSION_CODES.M is API 23, where TextView.setCompoundDrawableTintList is
        // available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setCompoundDrawableTintList(colorStateList);
        } else {
            //left
            if (null != leftDrawable) {
                leftDrawable = DrawableUtils.tintListDrawable(leftDrawable, colorStateList, PorterDuff.Mode.SRC_IN);
            }
            //top
            if (null != topDrawable) {
                topDrawable = DrawableUtils.tintListDrawable(topDrawable, colorStateList, PorterDuff.Mode.SRC_IN);
            }
            //right
            if (null != rightDrawable) {
                rightDrawable = DrawableUtils.tintListDrawable(rightDrawable, colorStateList, PorterDuff.Mode.SRC_IN);
            }
            //bottom
            if (null != bottomDrawable) {
                bottomDrawable = DrawableUtils.tintListDrawable(bottomDrawable, colorStateList, PorterDuff.Mode.SRC_IN);
            }
        }

        // Replaces all four compound drawables at their intrinsic sizes, so a null side removes
        // any drawable already shown there.
        textView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);


    }
}
