/*
 * Converts between a raw value in [min, max] and a percent, a 0–1 fraction or a decimal string.
 * There are two percent scales: 0–100 where 0 is min, and "from one" 1–100 where 1 is min. A value
 * should be converted back with the method of the matching scale.
 */
package com.tuya.smart.lighting.sdk.util;

public class PercentUtils {
    public static final String INPUT_TYPE_PERCENT_1 = "percent1";

    /**
     * Divides by 10^accuracy, then strips trailing zeros and a bare dot: (1500, 3) gives "1.5" and
     * (1000, 3) gives "1".
     */
    public static String subZeroAndDot(int number, int accuracy) {
        double divisor = Math.pow(10D, accuracy);
        String brightnessValue = number / divisor + "";
        if (brightnessValue.indexOf(".") > 0) {
            brightnessValue = brightnessValue.replaceAll("0+?$", "");
            brightnessValue = brightnessValue.replaceAll("[.]$", "");
        }
        return brightnessValue;
    }

    public static float valueToPoint(int value, int min, int max) {
        return (value - min) / Float.valueOf(max - min);
    }

    public static int valueToPercent(int value, int min, int max) {
        return Math.round((value - min) * 100F / Float.valueOf(max - min));
    }

    public static String getPercent(int value, int min, int max) {
        return valueToPercent(value, min, max) + "%";
    }

    /**
     * Integer math truncates: (50, 10, 1000) gives 10 + 990*50/100 = 505.
     */
    public static int percentToValue(int percent, int min, int max) {
        return min + (max - min) * percent / 100;
    }

    public static int percentToValueFromOne(int percent, int min, int max) {
        // Percent 1 maps to min and 100 to max: (100, 10, 1000) gives 1000.
        return min + (max - min) * (percent - 1) / 99;
    }

    public static int valueToPercentFromOne(int value, int min, int max) {
        return Math.round((value - min) * 99F / Float.valueOf(max - min) + 1F);
    }

    public static String getPercentFromOne(int value, int min, int max) {
        return valueToPercentFromOne(value, min, max) + "%";
    }

    public static int pointToValue(float point, int min, int max) {
        return (int) (min + (max - min) * point);
    }
}
