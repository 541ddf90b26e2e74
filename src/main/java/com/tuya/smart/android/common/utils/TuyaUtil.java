package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class TuyaUtil {

    /** The language of the context's locale, e.g. "zh" or "en". */
    public static String getLang(Context context) {
        return locale(context).getLanguage();
    }

    public static boolean isZh(Context context) {
        return "zh".equals(getLang(context));
    }

    /**
     * The country of the SIM, else of the locale, lower case ("cn"); defCountryCode when neither is known.
     */
    public static String getCountryCode(Context context, String defCountryCode) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(code)) {
            code = locale(context).getCountry();
        }
        return TextUtils.isEmpty(code) ? defCountryCode : code.toLowerCase(Locale.ROOT);
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is after "1.9"); a missing part
     * counts as 0. Negative, zero or positive as v1 is before, equal to or after v2.
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** True when the gateway firmware version is at least lastVersion. */
    public static boolean checkHgwLastVersion(String version, float lastVersion) {
        return atLeast(version, lastVersion);
    }

    /** True when the protocol version is at least lastVersion. */
    public static boolean checkPvLastVersion(String pv, float lastVersion) {
        return atLeast(pv, lastVersion);
    }

    private static boolean atLeast(String version, float lastVersion) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return compareVersion(version, String.valueOf(lastVersion)) >= 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
