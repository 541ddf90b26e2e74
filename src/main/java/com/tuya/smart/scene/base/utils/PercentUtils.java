/*
 * Converts raw data-point values within a min–max range to fractions or percentages and back, with
 * variants whose percent scale runs 1–100 instead of 0–100, and checks a schema map for percent
 * input types.
 */
package com.tuya.smart.scene.base.utils;

import com.tuya.smart.scene.base.bean.LightingSchemaExt;

import java.util.Map;

public class PercentUtils {
    public static final String INPUT_TYPE_PERCENT_1="percent1";

    public static float valueToPoint(int value,int min, int max){
        return ((value - min) / Float.valueOf(max - min));
    }

    /**
     * Integer math truncates: min 0, max 255, percent 50 gives 12750 / 100 = 127.
     */
    public static int percentToValue(int percent, int min, int max) {
        return min + (max - min) * percent / 100;
    }

    /**
     * Rounds instead of truncating, so 127 on 0–255 gives 49.8, returned as 50.
     */
    public static int valueToPercent(int value, int min, int max) {
        return Math.round((value - min) * 100.0f / Float.valueOf(max - min));
    }

    public static int pointToValue(float point, int min, int max) {
        return (int) (min + (max - min) * point);
    }

    public static String getPercent(int value,int min, int max){
        return valueToPercent(value, min, max) + "%";
    }

    /**
     * Maps percent 1 to min and 100 to max; percent 1 on 10–1000 gives 10, percent 100 gives 1000.
     */
    public static int percentToValueFromOne(int percent, int min, int max) {
        return min + (max - min) * (percent - 1) / 99;
    }

    public static int valueToPercentFromOne(int value, int min, int max) {
        return Math.round((value - min) * 99.0f / Float.valueOf(max - min)+1f);
    }
    public static String getPercentFromOne(int value,int min, int max){
        return valueToPercentFromOne(value, min, max) + "%";
    }

    /**
     * False for a null map or a code absent from it; isPercent1 does the same check for the
     * percent1 type.
     */
    public static boolean isPercent(Map<String, LightingSchemaExt> map, String code) {
        if (map != null) {
            LightingSchemaExt schemaMode = map.get(code);
            return schemaMode != null && "percent".equals(schemaMode.getInputType());
        }
        return false;
    }

    public static boolean isPercent1(Map<String, LightingSchemaExt> map, String code) {
        if (map != null) {
            LightingSchemaExt schemaMode = map.get(code);
            return schemaMode != null && INPUT_TYPE_PERCENT_1.equals(schemaMode.getInputType());
        }
        return false;
    }
}
