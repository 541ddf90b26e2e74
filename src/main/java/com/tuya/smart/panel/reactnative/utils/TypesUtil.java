/*
 * Converts maps value by value, keeping booleans, ints, other numbers and nested maps as typed
 * Bundle entries, and writing everything else as text.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.os.Bundle;

import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;

import java.util.Map;

/**
 * Turns a string-keyed map into the Bundle of a panel's launch options or the map the bridge
 * carries.
 */
public class TypesUtil {

    /**
     * Returns an empty Bundle for a null map, never null.
     */
    public static Bundle mapToBundle(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value == null) {
                // A null value is stored as a null string, so the key still appears in the Bundle.
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Map) {
                // Nested maps recurse into child Bundles. Their keys are assumed to be strings, so
                // a non-string key throws ClassCastException.
                @SuppressWarnings("unchecked")
                Map<String, ?> child = (Map<String, ?>) value;
                bundle.putBundle(key, mapToBundle(child));
            } else {
                // Anything else, lists included, is stored as its toString text.
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    public static WritableMap mapToNativeMap(Map<String, ?> map) {
        // Delegates the whole conversion to the base TYRCTCommonUtil.
        return TYRCTCommonUtil.parseToWritableMap(map);
    }
}
