/*
 * Bridges native data to the React Native JavaScript side. It emits named device events that carry
 * a WritableMap, reads the device id passed to an Activity in its launch Intent, and turns
 * fastjson data into bridge maps and arrays. Strings are parsed to a JSONObject, and arbitrary
 * objects are first serialised to a JSON string, so both paths end in the JSONObject overload.
 * That overload walks each entry and recurses through nested objects and arrays, using the array
 * converter and back.
 */
package com.tuya.reactnativesweeper.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RNComponentUtil {


    /**
     * Sends the event through RCTDeviceEventEmitter, so JavaScript listeners subscribed to
     * eventName receive the map.
     */
    public static void sendEvent(ReactContext reactContext, String eventName, WritableMap event) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, event);
    }

    public static String getDeviceId(Activity activity) {
        // A null activity yields an empty string. A present activity whose Intent lacks the devId
        // extra yields null, so callers can see either value.
        if (null == activity) return "";
        return activity.getIntent().getStringExtra("devId");
    }

    public static WritableMap parseToWritableMap(String str){
        // Empty or null text gives an empty map without attempting a parse.
        if(TextUtils.isEmpty(str)){
            return Arguments.createMap();
        }
        return parseToWritableMap(JSON.parseObject(str));
    }

    public static WritableMap parseToWritableMap(Object object){
        if(object == null){
            return Arguments.createMap();
        }
        // Serialising to a JSON string routes any bean or map through the String overload, so key
        // names in the result follow fastjson's serialisation.
        return parseToWritableMap(JSON.toJSONString(object));
    }


    public static  WritableMap parseToWritableMap(JSONObject jsonObject) {
        WritableMap writableMap = Arguments.createMap();
        Set<Map.Entry<String, Object> > set = jsonObject.entrySet();
        for (Iterator<Map.Entry<String, Object> > it = set.iterator(); it.hasNext(); ) {

            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            Object value =  entry.getValue();
            // Type tests run in a fixed order and nested JSONObjects recurse. Any value that
            // matches no branch, including null, is stored as an explicit null entry.
            if(value instanceof JSONObject){
                writableMap.putMap(key,parseToWritableMap((JSONObject) value));
            }else if(value instanceof Integer){
                writableMap.putInt(key,(Integer) value);
            }else if(value instanceof Long){
                writableMap.putDouble(key,((Long) value).doubleValue());
            }else if(value instanceof String){
                writableMap.putString(key,(String.valueOf(value)));
            }else if(value instanceof Boolean){
                writableMap.putBoolean(key,(Boolean)value);
            }else if(value instanceof Double || value instanceof Float){
                writableMap.putDouble(key,(Double)value);
            }else if(value instanceof JSONArray){
                writableMap.putArray(key,parseToWritableArray((JSONArray) value));
            }else if(value instanceof BigDecimal){
                writableMap.putDouble(key,((BigDecimal) value).doubleValue());
            }else{
                writableMap.putNull(key);
            }
        }
        return writableMap;
    }
    public static  WritableArray parseToWritableArray(JSONArray jsonArray) {
        WritableArray writableArray = Arguments.createArray();
        Object[] objects = jsonArray.toArray();
        // Iterates over a copied array of the elements, applying the same type mapping as the map
        // converter and appending values in their original order.
        for(Object value : objects){
            if(value instanceof JSONObject){
                writableArray.pushMap(parseToWritableMap((JSONObject)value));
            }else if(value instanceof Integer){
                writableArray.pushInt((Integer)value);
            }else if(value instanceof Long){
                writableArray.pushDouble(((Long) value).doubleValue());
            }else if(value instanceof String){
                writableArray.pushString((String.valueOf(value)));
            }else if(value instanceof Boolean){
                writableArray.pushBoolean((Boolean)value);
            }else if(value instanceof Double || value instanceof Float){
                writableArray.pushDouble((Double)value);
            }else if(value instanceof JSONArray){
                writableArray.pushArray(parseToWritableArray((JSONArray) value));
            }else if(value instanceof BigDecimal){
                writableArray.pushDouble(((BigDecimal)value).doubleValue());
            }else{
                writableArray.pushNull();
            }
        }
        return writableArray;
    }
}
