package com.tuya.smart.uispecs.component.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil {

    private static Typeface sNumberFont;

    /**
     * The face that large numbers (counts, energy values) are shown in.
     */
    public static Typeface getNumberFont(Context context) {
        if (sNumberFont == null) {
            sNumberFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return sNumberFont;
    }
}
