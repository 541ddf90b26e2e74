/*
 * Defines 54 error codes as String constants, "3000" through "3052" plus "3999", each named
 * ERROR_CODE_ followed by its own value.
 */
package com.calverex.sdk.matterlib;

/** Matter error codes. */
public class MatterErrorCodes {
    /**
     * The values are Strings, so codes must be compared with equals(), and a numeric code must
     * first be turned into text; for example, 3001 matches only as "3001".
     */
    public static final String ERROR_CODE_3000 = "3000";
    public static final String ERROR_CODE_3001 = "3001";
    public static final String ERROR_CODE_3002 = "3002";
    public static final String ERROR_CODE_3003 = "3003";
    public static final String ERROR_CODE_3004 = "3004";
    public static final String ERROR_CODE_3005 = "3005";
    public static final String ERROR_CODE_3006 = "3006";
    public static final String ERROR_CODE_3007 = "3007";
    public static final String ERROR_CODE_3008 = "3008";
    public static final String ERROR_CODE_3009 = "3009";
    public static final String ERROR_CODE_3010 = "3010";
    public static final String ERROR_CODE_3011 = "3011";
    public static final String ERROR_CODE_3012 = "3012";
    public static final String ERROR_CODE_3013 = "3013";
    public static final String ERROR_CODE_3014 = "3014";
    public static final String ERROR_CODE_3015 = "3015";
    public static final String ERROR_CODE_3016 = "3016";
    public static final String ERROR_CODE_3017 = "3017";
    public static final String ERROR_CODE_3018 = "3018";
    public static final String ERROR_CODE_3019 = "3019";
    public static final String ERROR_CODE_3020 = "3020";
    public static final String ERROR_CODE_3021 = "3021";
    public static final String ERROR_CODE_3022 = "3022";
    public static final String ERROR_CODE_3023 = "3023";
    public static final String ERROR_CODE_3024 = "3024";
    public static final String ERROR_CODE_3025 = "3025";
    public static final String ERROR_CODE_3026 = "3026";
    public static final String ERROR_CODE_3027 = "3027";
    public static final String ERROR_CODE_3028 = "3028";

    public static final String ERROR_CODE_3029 = "3029";
    public static final String ERROR_CODE_3030 = "3030";
    public static final String ERROR_CODE_3031 = "3031";
    public static final String ERROR_CODE_3032 = "3032";
    public static final String ERROR_CODE_3033 = "3033";
    public static final String ERROR_CODE_3034 = "3034";
    public static final String ERROR_CODE_3035 = "3035";

    public static final String ERROR_CODE_3036 = "3036";
    public static final String ERROR_CODE_3037 = "3037";
    public static final String ERROR_CODE_3038 = "3038";
    public static final String ERROR_CODE_3039 = "3039";
    public static final String ERROR_CODE_3040 = "3040";
    public static final String ERROR_CODE_3041 = "3041";
    public static final String ERROR_CODE_3042 = "3042";
    public static final String ERROR_CODE_3043 = "3043";
    public static final String ERROR_CODE_3044 = "3044";
    public static final String ERROR_CODE_3045 = "3045";
    public static final String ERROR_CODE_3046 = "3046";
    public static final String ERROR_CODE_3047 = "3047";
    public static final String ERROR_CODE_3048 = "3048";
    public static final String ERROR_CODE_3049 = "3049";

    public static final String ERROR_CODE_3050 = "3050";
    public static final String ERROR_CODE_3051 = "3051";

    public static final String ERROR_CODE_3052 = "3052";
    /**
     * 3999 stands apart from the unbroken run from 3000 to 3052.
     */
    public static final String ERROR_CODE_3999 = "3999";
}
