/*
 * Converts an org.json JSONObject into a HashMap with the same keys. Nested objects and arrays are
 * turned into their string form and re-parsed with fastjson, so callers get fastjson structures
 * rather than org.json ones; other values are stored as they are.
 */
package com.tuya.smart.jsbridge.apm.util;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUtil {

    /**
     * 解析json对象
     *
     * @param object json对象
     */
    public static HashMap<String, Object> parseToMap(JSONObject object) throws JSONException {
        HashMap<String, Object> hashMap = new HashMap<>();
        // A null or empty object gives a new empty map rather than null.
        if (object == null || object.length() == 0) {
            return hashMap;
        }

        Iterator<String> iterator = object.keys();
        String key;
        Object value;
        while (iterator.hasNext()) {
            key = iterator.next();
            value = object.get(key);

            if (value instanceof JSONObject) {
                hashMap.put(key, JSON.parseObject(value.toString()));
            } else if (value instanceof JSONArray) {
                hashMap.put(key, JSON.parseArray(value.toString()));
            } else {
                hashMap.put(key, object.get(key));
            }
        }
        return hashMap;
    }
}
