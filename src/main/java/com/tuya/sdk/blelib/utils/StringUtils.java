/*
 * Null-and-whitespace checks for strings.
 */
package com.tuya.sdk.blelib.utils;

/** Blank checks of the Bluetooth library. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(String value) {
        // A string of only spaces or other characters that trim removes counts as blank, as does
        // null.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }
}
