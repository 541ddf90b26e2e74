package com.tuya.smart.utils;

import android.content.Context;

public class StringUtils {

    /** The string resource filled with the arguments. */
    public static String format(Context context, int resId, Object... args) {
        return String.format(context.getString(resId), args);
    }

    /** True for null, empty or only white space. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
