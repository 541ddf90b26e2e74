/*
 * Tests whether a data-point code is a numbered variant of a switch code.
 */
package com.tuya.smart.control.utils;

import android.text.TextUtils;

import com.tuya.smart.utils.NumberUtils;

public class DpUtil {
    public static boolean isDpCodeSwitchNumber(String switchCode,String dpCode) {
        if (TextUtils.isEmpty(switchCode) || TextUtils.isEmpty(dpCode)) {
            return false;
        }
        String[] fields = dpCode.split("_");
        if (fields == null) {
            return false;
        }
        if (fields.length == 0) {
            return false;
        }
        // True only when dpCode contains switchCode and NumberUtils accepts the last
        // underscore-separated part of dpCode.
        return dpCode.contains(switchCode) && NumberUtils.isNumber(fields[fields.length - 1]);
    }
}
