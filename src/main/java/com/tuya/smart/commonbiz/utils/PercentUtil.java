/*
 * Converts between percentages and integers in minValue..maxValue using integer or rounded float
 * arithmetic.
 */
package com.tuya.smart.commonbiz.utils;

public final class PercentUtil {


    private PercentUtil() {
        // Do nothing
    }

    public static int percentToValueFromOne(int percent, int minValue, int maxValue) {
        // Percent 1 maps to minValue and 100 to maxValue. With a range of 0..255, a percent of 50
        // gives 255*49/99, which integer division makes 126.
        return minValue + (maxValue - minValue) * (percent - 1) / 99;
    }

    public static int percentToValue(int percent, int minValue, int maxValue) {
        return minValue + (maxValue - minValue) * (percent - 1) / 100;
    }

    public static int valueToPercentFromOne(int value, int minValue, int maxValue) {
        // This reverses the FromOne mapping: minValue gives 1 and maxValue gives 100, rounded to
        // the nearest integer.
        return Math.round(99.0f * (value - minValue) / (float) (maxValue - minValue) + 1);
    }

    public static int valueToPercent(int value, int minValue, int maxValue) {
        return Math.round(100.0f * (value - minValue) / (float) (maxValue - minValue));
    }
}
