package com.tuya.smart.tab;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

/**
 * Builds a tab icon that shows the selected drawable when its item is selected.
 */
public class TabUtils {

    public static StateListDrawable makeTabDrawable(Context context, int normalResId, int selectedResId) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, selectedResId));
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, normalResId));
        return drawable;
    }
}
