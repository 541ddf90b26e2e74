/*
 * Converts between server language names and Android locale names. It builds the language key for
 * the current locale, adding a region suffix only for certain language and zone pairs. It also
 * runs every value of a string map through `Xml2StringUtil.transform`.
 */
package com.tuya.smart.dynamic.string;

import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.dynamic.resource.ResourceUtil;
import com.tuya.smart.dynamic.string.transform.Xml2StringUtil;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LanguageTransformer {
    private   static final  String TAG = "LanguageTransformer";


    /**
     * Maps server names to Android names, for example "he" to "iw" and "zh_Hant_HK" to "zh_HK";
     * unknown names pass through unchanged, and a null name throws from the String switch.
     */
    public static String transform2AndroidLanguageName(String languageName) {
        switch (languageName) {
            case Constant.SERVER_HE:
                languageName = Constant.LAN_HE;
                break;
            case Constant.SERVER_IN:
                languageName = Constant.LAN_IN;
                break;
            case Constant.SERVER_NO:
                languageName = Constant.LAN_NO;
                break;
            case Constant.SERVER_PILI:
                languageName = Constant.LAN_FILI;
                break;
            case Constant.SERVER_ZH_HK:
                languageName = Constant.LAN_ZH_HK;
            default:
                break;

        }
        return languageName;
    }

    public static String getTransformLanguage() {
        String lang = ResourceUtil.getCurrentLanguage();
        String zone = ResourceUtil.getCurrentZone();
        L.d(TAG, "--zone-" + zone + "--lang--" + lang);
        // Builds the key, for example "es" in zone "MX" becomes "es_419", "pt" in "BR" becomes
        // "pt_BR", and "en" only in "GB" becomes "en_GB"; other languages return as is.
        switch (lang) {
            case Constant.LAN_ZH:
                // A known script decides Chinese first: "Hans" gives "zh", any other script gives
                // "zh_tw". Without a script the zone decides: HK gives "zh_HK", CN gives "zh", and
                // anything else gives "zh_tw".
                if (!TextUtils.isEmpty(getScript())) {
                    if (!Constant.IS_SIMPLE_CHINESE.equals(getScript())) {
                        lang = Constant.SERVER_TW;
                    } else {
                        lang = Constant.LAN_ZH;
                    }
                } else {
                    if (Constant.ZONE_HK.equals(zone)) {
                        lang = Constant.LAN_ZH_HK;
                    } else if (!Constant.ZONE_CN.equals(zone)) {
                        lang = Constant.SERVER_TW;
                    } else {
                        lang = Constant.LAN_ZH;
                    }
                }
                break;
            case Constant.LAN_EN:
                if (Constant.ZONE_GB.equals(zone)) {
                    lang = appendKeyWithCountry(lang, zone);
                }
                break;
            case Constant.LAN_NO_N:
            case Constant.LAN_NO_S:
                lang = Constant.LAN_NO;
                break;
            case Constant.LAN_SP:
                if (isLatEspCountry(zone)) {
                    lang = appendKeyWithCountry(lang, Constant.ZONE_LA);
                }
                break;

            case Constant.LAN_PT:
                if (Constant.ZONE_BR.equals(zone)) {
                    lang = appendKeyWithCountry(lang, zone);
                }
                break;

            default:
                break;
        }
        L.d(TAG, "--final key-" + lang);
        return lang;
    }

    /**
     * Returns null below Lollipop or without a current locale; `Locale.getScript` gives an empty
     * string when the locale has no script, which also sends callers to the zone branch.
     */
    private static String getScript() {
        String script;
        Locale locale = ResourceUtil.getCurrentLocale();
        if (locale == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        } else {
            script = locale.getScript();
            return script;
        }


    }

    private static boolean isLatEspCountry(String currCountry) {
        return Arrays.asList(Constant.LatEspCountryList).contains(currCountry);
    }

    private static String appendKeyWithCountry(String lang, String zone) {
        return lang + "_" + zone;
    }

    /**
     * Rewrites each value in place through `entry.setValue` and returns the same map object, so
     * the caller's map is changed; a null or empty map is returned as is.
     */
    public static Map<String, String> getFormatString(Map<String, String> element) {
        if (element == null || element.isEmpty()) {
            return element;
        }
        Set<Map.Entry<String, String>> entries = element.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String value = entry.getValue();
            entry.setValue(Xml2StringUtil.transform(value));
        }
        return element;
    }
}
