package com.tuya.smart.antlost.utils;

/**
 * Text checks of the anti-lost tracker.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
