/*
 * Stand-in for the Bluetooth library's text helper: formatting that does not depend on the
 * device's language.
 */
package com.tuya.sdk.blelib.utils;

import java.util.Locale;

public final class WtUtil {
    private WtUtil() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
