/*
 * Null-checked helpers that set a view's visibility or replace a TextView's compound drawables; a
 * null view is ignored.
 */
package com.tuya.smart.utils;

import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, while setViewGone frees that space.
     */
    public static void setViewInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Puts the drawable at the right end of the text. */
    public static void setTextViewDrawableRight(TextView textView, int drawableRes) {
        if (textView != null) {
            // The zeros clear the left, top and bottom drawables, so only the right one remains,
            // drawn at its intrinsic size.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        }
    }

    public static void setTextViewDrawableGone(TextView textView) {
        if (textView != null) {
            // Passing 0 for every side removes all four compound drawables.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
