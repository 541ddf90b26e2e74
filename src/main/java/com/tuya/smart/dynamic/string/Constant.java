/*
 * Language and region codes shared by the string-loading code. `LAN_*` values are Android locale
 * codes and `SERVER_*` values are the server's names for the same languages. `LanguageTransformer`
 * maps between them in both directions.
 */
package com.tuya.smart.dynamic.string;

public class Constant {

    /**
     * Compared with `Locale.getScript()` to tell Simplified from other Chinese scripts.
     */
    public static final String IS_SIMPLE_CHINESE="Hans";
    public static final String ZONE_BR = "BR";
    /**
     * Region code appended to Spanish for Latin American countries, giving the key es_419.
     */
    public static final String ZONE_LA = "419";


    public static final String ZONE_GB = "GB";
    public static final String ZONE_CN = "CN";
    public static final String ZONE_HK = "HK";


    public static final String LAN_ZH = "zh";

    public static final String LAN_EN = "en";
    public static final String LAN_PT = "pt";
    public static final String LAN_IN = "in";

    /**
     * Android's older code for Hebrew, which the server calls "he".
     */
    public static final String LAN_HE = "iw";

    public static final String LAN_NO = "nb";

    /**
     * Both "se" and "nn" are folded into "nb" by `getTransformLanguage`.
     */
    public static final String LAN_NO_S = "se";

    public static final String LAN_NO_N = "nn";

    public static final String SERVER_NO = "no";
    public static final String SERVER_IN = "id";

    public static final String SERVER_HE = "he";


    public static final String LAN_SP = "es";


    public static final String LAN_FILI = "fil";

    public static final String SERVER_PILI = "tl";
    public static final String LAN_ZH_HK = "zh_HK";
    public static final String SERVER_ZH_HK = "zh_Hant_HK";

    public static final String SERVER_TW = "zh_tw";

    /**
     * Countries and regions whose Spanish uses the es_419 key; matched against the current zone by
     * exact string.
     */
    public static final String[] LatEspCountryList = {"AR", "BO", "BR", "BZ", "CL", "CO", "CR", "CU", "DO", "EC", "GT", "HN", "MX", "NI", "PA", "PE", "PR", "PY", "SV", "US", "UY", "419", "VE"};

}
