/*
 * Stand-in for react-android's Arguments: the library's version hands out maps and arrays that live
 * in the React Native native library (WritableNativeMap/Array), which can't load on this host. This
 * one hands out the library's Java-only maps and arrays (JavaOnlyMap/JavaOnlyArray), with the
 * members that the app calls; the native-only makers (makeNativeMap/Array, fromJavaArgs) are left
 * out.
 */
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    public static WritableArray fromList(List list) {
        WritableArray array = createArray();
        for (Object value : list) {
            push(array, value);
        }
        return array;
    }

    /**
     * The library's fromArray accepts only certain array types (such as String, Bundle, int,
     * float, double and boolean arrays) and throws for any other; this reads any array by
     * reflection and sends each element through push, which throws only for element types it does
     * not know.
     */
    public static WritableArray fromArray(Object array) {
        WritableArray result = createArray();
        for (int i = 0; i < Array.getLength(array); i++) {
            push(result, Array.get(array, i));
        }
        return result;
    }

    /**
     * Unlike react-android, whose toList converts each element itself (nested maps to Bundles,
     * whole-number doubles to Integers), this returns whatever the array's toArrayList gives.
     */
    public static ArrayList toList(ReadableArray readableArray) {
        return readableArray == null ? null : readableArray.toArrayList();
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof List) {
                map.putArray(key, fromList((List) value));
            } else if (value.getClass().isArray()) {
                map.putArray(key, fromArray(value));
            } else {
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return map;
    }

    public static Bundle toBundle(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, readableMap.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, readableMap.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(readableMap.getMap(key)));
                    break;
                case Array:
                    bundle.putSerializable(key, readableMap.getArray(key).toArrayList());
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert object with key: " + key);
            }
        }
        return bundle;
    }

    private static void push(WritableArray array, Object value) {
        if (value == null) {
            array.pushNull();
        } else if (value instanceof String) {
            array.pushString((String) value);
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            array.pushInt((Integer) value);
        } else if (value instanceof Number) {
            array.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof Bundle) {
            array.pushMap(fromBundle((Bundle) value));
        } else if (value instanceof List) {
            array.pushArray(fromList((List) value));
        } else if (value instanceof WritableMap) {
            array.pushMap((WritableMap) value);
        } else if (value instanceof WritableArray) {
            array.pushArray((WritableArray) value);
        } else {
            throw new IllegalArgumentException("Unknown value type " + value.getClass());
        }
    }
}
