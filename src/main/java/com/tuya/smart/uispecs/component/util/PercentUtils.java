/*
 * Converts integer values inside a min..max range to fractions and percents and back, and formats
 * scaled integers as trimmed decimal text. The plain percent methods map min..max onto 0..100 and
 * the FromOne methods onto 1..100, with each pair inverting the other up to rounding.
 */
package com.tuya.smart.uispecs.component.util;

public class PercentUtils {
    public static final String INPUT_TYPE_PERCENT_1 = "percent1";

    public static String subZeroAndDot(int input, int scale){
        // E.g. 1250 with scale 2 gives 12.5 → "12.5", and 1200 gives "12.0" → "12." → "12". The
        // zero regex is anchored at the end, so the dot stops it before integer digits: 1200 with
        // scale 0 gives "1200".
        double outDouble = input / Math.pow(10, scale);
        String inputStr = String.valueOf(outDouble);
        if (inputStr.indexOf(".") > 0) {
            inputStr = inputStr.replaceAll("0+?$", "");//去掉后面无用的零
            inputStr = inputStr.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return inputStr;
    }

    public static float valueToPoint(int value, int min, int max){
        return (value-min) / Float.valueOf(max-min);
    }

    public static int valueToPercent(int value, int min, int max){
        // E.g. value 25 in 10..1000 gives 1500 / 990 ≈ 1.52, which rounds to 2.
        return Math.round((value - min) * 100f / Float.valueOf(max-min));
    }

    public static String getPercent(int value, int min, int max){
        int percent = valueToPercent(value, min, max);
        return percent+"%";
    }

    public static int percentToValue(int percent, int min, int max) {
        // Integer arithmetic truncates, e.g. 33% of 0..10 gives 330 / 100 = 3; (max - min) ×
        // percent can overflow int when the range is wide.
        return min + (max-min) * percent / 100;
    }

    /**
     * Percent 1 gives min and 100 gives max, e.g. 50 in 0..99 gives 49 × 99 / 99 = 49.
     */
    public static int percentToValueFromOne(int percent, int min, int max) {
        return min + (max-min) * (percent-1) / 99;
    }

    public static int valueToPercentFromOne(int value, int min, int max){
        // Works as the inverse of percentToValueFromOne: min maps to 1 and max to 100.
        return Math.round((value - min) * 99f / Float.valueOf(max-min) + 1);
    }

    public static String getPercentFromOne(int value, int min, int max){
        int percent = valueToPercentFromOne(value, min, max);
        return percent+"%";
    }

    public static int pointToValue(float point, int min, int max) {
        // The cast truncates toward zero, e.g. point 0.999 in 0..10 gives 9.
        return (int) (min + (max-min) * point);
    }
    
  
}
