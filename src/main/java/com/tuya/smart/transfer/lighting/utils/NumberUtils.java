/*
 * Tests whether a string is an unsigned decimal number such as "12" or "3.5".
 */
package com.tuya.smart.transfer.lighting.utils;

public class NumberUtils {
    public static boolean isNumber(String str) {
        String reg = "^[0-9]+(\\.[0-9]+)?$";   // 判断是否是数字
        return str.matches(reg);
    }
}
