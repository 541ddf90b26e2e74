package com.tuya.smart.camera.utils;

/** Reads numbers out of the objects that messages carry. */
public class ObjectUtils {

    /** The object's long value: a number's, or a number string's; else 0. */
    public static long getLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
