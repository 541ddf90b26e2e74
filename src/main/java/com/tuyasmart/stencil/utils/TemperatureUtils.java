package com.tuyasmart.stencil.utils;

/**
 * The user's temperature unit, kept in the app settings as its sign; Celsius until the account
 * says otherwise.
 */
public class TemperatureUtils {

    public static final String TEMPER_CELSIUS = "c";
    public static final String TEMPER_FAHRENHEIT = "f";
    public static final String TEMPER_CELSIUS_SIGN = "℃";
    public static final String TEMPER_FAHRENHEIT_SIGN = "℉";

    private static final String KEY_TEMP_UNIT = "temp_unit_sign";

    public static void setTempUnit(String sign) {
        PreferencesUtil.set(KEY_TEMP_UNIT, sign);
    }

    public static String getTempUnitSign() {
        return isFahrenheit() ? TEMPER_FAHRENHEIT_SIGN : TEMPER_CELSIUS_SIGN;
    }

    /** "c" or "f", as the cloud's scene conditions name the units. */
    public static String getTempUnit() {
        return isFahrenheit() ? TEMPER_FAHRENHEIT : TEMPER_CELSIUS;
    }

    public static boolean isFahrenheit() {
        return TEMPER_FAHRENHEIT_SIGN.equals(PreferencesUtil.getString(KEY_TEMP_UNIT));
    }
}
