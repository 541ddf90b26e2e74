/*
 * Turns Java data into React Native bridge values and emits events to JavaScript. The three
 * parseToWritableMap overloads end up in the Map form, and that form and parseToWritableArray walk
 * their entries through putValue and pushValue. Those two call back into the Map and List forms
 * for nested values, so maps and lists of any depth are copied recursively. Schema maps and panel
 * configs reuse the same conversion, and toResult wraps a single string. Null or empty input gives
 * an empty map or array rather than null.
 */
package com.tuya.smart.panel.base.utils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.List;
import java.util.Map;

/**
 * Sends events to the panel's JavaScript and turns device data (dps, schema, panel config) into
 * the maps and arrays the bridge carries.
 */
public class TYRCTCommonUtil {

    /**
     * Emits a device event to JS; nothing is sent while the context has no running bridge.
     */
    public static void sendEvent(ReactContext reactContext, String eventName, Object params) {
        // A context whose bridge has not started or has been torn down has no JS module to emit
        // through, so the event is dropped here, before getJSModule is reached.
        if (reactContext == null || !reactContext.hasActiveReactInstance()) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Copies each entry through putValue, which recurses into nested maps and lists. A null map
     * gives an empty map, so the result can always go straight to the bridge.
     */
    public static WritableMap parseToWritableMap(Map<String, ?> map) {
        WritableMap writableMap = Arguments.createMap();
        if (map == null) {
            return writableMap;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            putValue(writableMap, entry.getKey(), entry.getValue());
        }
        return writableMap;
    }

    /**
     * The same for a bean, by its JSON fields; null gives an empty map.
     */
    public static WritableMap parseToWritableMap(Object bean) {
        // fastjson's toJSON turns a bean into a JSONObject, which implements Map, so the Map
        // overload then copies its fields.
        return bean == null ? Arguments.createMap() : parseToWritableMap((Map<String, ?>) JSON.toJSON(bean));
    }

    /**
     * The same for a JSON object text; an empty text gives an empty map.
     */
    public static WritableMap parseToWritableMap(String json) {
        if (json == null || json.isEmpty()) {
            return Arguments.createMap();
        }
        // parseObject reads the text as a JSON object and returns a JSONObject, which is a Map, so
        // the Map overload copies it.
        return parseToWritableMap(JSON.parseObject(json));
    }

    /**
     * Pushes each element through pushValue in list order. A null list gives an empty array.
     */
    public static WritableArray parseToWritableArray(List<?> list) {
        WritableArray writableArray = Arguments.createArray();
        if (list == null) {
            return writableArray;
        }
        for (Object value : list) {
            pushValue(writableArray, value);
        }
        return writableArray;
    }

    /**
     * One map per data point, carrying the schema fields the panel reads.
     */
    public static WritableArray schemaParseToWritableArray(Map<String, SchemaBean> schemaMap) {
        WritableArray writableArray = Arguments.createArray();
        if (schemaMap == null) {
            return writableArray;
        }
        // Items follow the map's own iteration order, and only each bean's fields are copied, not
        // the map keys.
        for (SchemaBean schemaBean : schemaMap.values()) {
            WritableMap item = Arguments.createMap();
            item.putString("id", schemaBean.getId());
            item.putString("code", schemaBean.getCode());
            item.putString("name", schemaBean.getName());
            item.putString("mode", schemaBean.getMode());
            item.putString("type", schemaBean.getType());
            item.putString("iconname", schemaBean.getIconname());
            item.putString("schemaType", schemaBean.getSchemaType());
            // passive is unboxed only when set, because unboxing a null Boolean would throw a
            // NullPointerException. When it is null, the key is left out of the item.
            if (schemaBean.getPassive() != null) {
                item.putBoolean("passive", schemaBean.getPassive());
            }
            item.putString("property", schemaBean.getProperty());
            item.putString("extContent", schemaBean.getExtContent());
            writableArray.pushMap(item);
        }
        return writableArray;
    }

    /**
     * Panel config goes through the generic Map conversion, so its nested maps and lists become
     * nested bridge values.
     */
    public static WritableMap panelConfigToWritableMap(Map<String, Object> panelConfig) {
        return parseToWritableMap(panelConfig);
    }

    /**
     * Wraps a result string for a JS callback.
     */
    public static WritableMap toResult(String result) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("result", result);
        return writableMap;
    }

    /**
     * Picks the bridge type by the value's runtime class, in this order. An Integer stays an int,
     * and every other Number (Long, Float, Double and so on) becomes a double, so a Long of
     * 3000000000 arrives as 3.0E9. Maps and Lists recurse, with map keys cast to String unchecked.
     * Anything else, such as a String or an enum, is written by toString.
     */
    @SuppressWarnings("unchecked")
    private static void putValue(WritableMap writableMap, String key, Object value) {
        if (value == null) {
            writableMap.putNull(key);
        } else if (value instanceof Boolean) {
            writableMap.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            writableMap.putInt(key, (Integer) value);
        } else if (value instanceof Number) {
            writableMap.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Map) {
            writableMap.putMap(key, parseToWritableMap((Map<String, ?>) value));
        } else if (value instanceof List) {
            writableMap.putArray(key, parseToWritableArray((List<?>) value));
        } else {
            writableMap.putString(key, value.toString());
        }
    }

    /**
     * Uses the same type order as putValue, but appends to the array instead of setting a key.
     */
    @SuppressWarnings("unchecked")
    private static void pushValue(WritableArray writableArray, Object value) {
        if (value == null) {
            writableArray.pushNull();
        } else if (value instanceof Boolean) {
            writableArray.pushBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            writableArray.pushInt((Integer) value);
        } else if (value instanceof Number) {
            writableArray.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof Map) {
            writableArray.pushMap(parseToWritableMap((Map<String, ?>) value));
        } else if (value instanceof List) {
            writableArray.pushArray(parseToWritableArray((List<?>) value));
        } else {
            writableArray.pushString(value.toString());
        }
    }
}
