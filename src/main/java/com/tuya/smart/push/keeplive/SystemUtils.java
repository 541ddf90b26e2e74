/*
 * Answers device questions: the OS release string, whether the manufacturer brand equals one of
 * several fixed names, and whether a vendor UI version property is set. Each brand check
 * lowercases Build.BRAND with the default locale, compares it to a literal, and returns false when
 * the brand is null. getSystemProperty reads system properties through reflection on the hidden
 * android.os.SystemProperties class.
 */
package com.tuya.smart.push.keeplive;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemUtils {

    /**
     * 获取Android系统版本
     */
    public static String getSystemVersion() {
        // A user-visible release string, not the numeric API level.
        return Build.VERSION.RELEASE;
    }

    public static boolean isUnsupportedCheck() {
        throw new UnsupportedOperationException("Method not decompiled: p044co.runner.app.utils.SystemUtils.m9449b():boolean");
    }

    public static boolean isGoogle() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("google");
    }

    public static boolean isHuawei() {
        if (Build.BRAND == null) {
            return false;
        }
        // Accepts either of two brand names.
        return Build.BRAND.toLowerCase().equals("huawei") || Build.BRAND.toLowerCase().equals("honor");
    }

    public static boolean isHuaweiAndroidO() {
        // Combines the brand match with API level 26 or higher.
        return SystemUtils.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isLetv() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("letv");
    }

    public static boolean isMiui() {
        String property = getSystemProperty("ro.miui.ui.version.name", "");
        // A non-empty value means the property exists. A failed lookup returns the empty default,
        // so it also gives false.
        return !TextUtils.isEmpty(property);
    }

    public static boolean isMeizu() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("meizu");
    }

    public static boolean isOppo() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("oppo");
    }

    public static boolean isOnePlus() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("oneplus");
    }

    public static boolean isSamsung() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("samsung");
    }

    public static boolean isSmartisan() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("smartisan");
    }

    public static boolean isVivo() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("vivo");
    }

    public static boolean isMi() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("xiaomi");
    }

    public static String getSystemProperty(String propName, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class<?>[]{String.class, String.class});
            Object[] params = new Object[]{propName, defaultValue};
            // get is static, so the receiver passed to invoke is ignored; a property that is not
            // set yields defaultValue.
            return (String) method.invoke(clazz, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
