package com.tuya.smart.utils;

public class NumberUtils {

    /** True for a whole number, with an optional minus sign. */
    public static boolean isNumber(String str) {
        return str != null && str.matches("-?\\d+");
    }
}
