/*
 * Converts temperature text between Celsius and Fahrenheit for display. Both show methods take a
 * raw value string with dpScale implied decimals. When the two units match, they only move the
 * decimal point. Otherwise they convert with celsiusToFahrenheit or fahrenheitToCelsius and print
 * with the same number of decimals. The origin unit is matched against both the name and the
 * symbol constants, and any other origin value is treated as Fahrenheit.
 */
package com.tuya.smart.uispecs.component.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class TempUnitTransferUtils {

    public static final String DPSCALE = "dpScale";
    public static final String ORIGINTEMPUNIT = "originTempUnit";

    public static final String CELSIUS = "celsius";
    public static final String FAHRENHEIT = "fahrenheit";
    public static final String CELSIUS_UNIT = "℃";
    public static final String FAHRENHEIT_UNIT = "℉";

    /**
     * Converts the value from the other unit into originUnit and rounds up to a whole degree with
     * Math.ceil, so the decimals printed for a nonzero dpScale are zeros; e.g. origin celsius with
     * "770" and dpScale 1 gives 77.0 °F → 25 → "25.0".
     */
    public static String showTransferToOrigin(String originUnit, String currentUnit, String jsonArg, int dpScale) {

        if (TextUtils.equals(originUnit, currentUnit)) {
            if (0 != dpScale) {
                double scaleNum = Math.pow(10, dpScale);
                // With matching units only the point moves, e.g. "255" with dpScale 1 gives
                // "25.5"; String.format without a Locale uses the default locale's decimal
                // separator.
                return String.format("%." + dpScale + "f", (float) (Float.valueOf(jsonArg) / scaleNum));
            }
            return jsonArg;
        }

        // Float.valueOf throws NumberFormatException for text that is not a number.
        float value = Float.valueOf(jsonArg);
        if (0 != dpScale) {
            double scaleNum = Math.pow(10, dpScale);
            value = (float) (Float.valueOf(jsonArg) / scaleNum);
        }
        double temp;

        if (TextUtils.equals(originUnit, CELSIUS) || TextUtils.equals(originUnit, CELSIUS_UNIT)) {
            temp = Math.ceil(fahrenheitToCelsius(value));
        } else {
            temp = Math.ceil(celsiusToFahrenheit(value));
        }

        if (0 == dpScale) return (int) temp + "";

        return String.format("%." + dpScale + "f", temp);
    }


    /**
     * Converts the value from originUnit into the other unit and keeps scale decimals. Celsius to
     * Fahrenheit rounds down at that precision and Fahrenheit to Celsius rounds up, e.g. origin
     * celsius with "255" and scale 1 gives 25.5 °C → 77.9 °F → "77.9".
     */
    public static String showOriginToTransfer(String originUnit, String currentUnit, String jsonArg, int scale) {
        if (TextUtils.equals(originUnit, currentUnit)) {
            if (0 != scale) {
                double scaleNum = Math.pow(10, scale);
                return String.format("%." + scale + "f", (float) (Float.valueOf(jsonArg) / scaleNum));
            }
            return jsonArg;
        }

        float value = Float.valueOf(jsonArg);
        // scaleNum stays 1 for scale 0, so the rounding below snaps to whole degrees.
        double scaleNum = 1;
        if (0 != scale) {
            scaleNum = Math.pow(10, scale);
            value = (float) (Float.valueOf(jsonArg) / scaleNum);
        }

        double temp;
        if (TextUtils.equals(originUnit, CELSIUS) || TextUtils.equals(originUnit, CELSIUS_UNIT)) {
            temp = Math.floor(celsiusToFahrenheit(value) * scaleNum) / scaleNum;
        } else {
            temp = Math.ceil(fahrenheitToCelsius(value) * scaleNum) / scaleNum;
        }

        if (0 == scale) return (int) temp + "";
        return String.format("%." + scale + "f", temp);
    }

    public static float celsiusToFahrenheit(float celsius) {
        // Computes c × 1.8 + 32 through BigDecimal, e.g. 100 gives 212; new BigDecimal(1.8) holds
        // the exact binary value of the double 1.8.
        return (new BigDecimal(celsius).multiply(new BigDecimal(1.8)).add(new BigDecimal(32))).floatValue();
    }

    public static float fahrenheitToCelsius(float fahrenheit) {
        // Computes (f − 32) / 1.8 to 5 decimals with rounding mode 3, which is
        // BigDecimal.ROUND_FLOOR, so the quotient is cut downward at the fifth decimal.
        return new BigDecimal(fahrenheit).subtract(new BigDecimal(32))
                .divide(new BigDecimal(1.8), 5, 3).floatValue();
    }
}
