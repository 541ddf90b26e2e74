/*
 * Loads the module registry from the module_config.json asset into six lookup maps, and answers
 * lookups from them once load has run. load buffers the whole file, parses it, and swaps in
 * freshly built maps one section at a time. The getters only read the current fields and take no
 * lock. Before load, and whenever load fails before any map is assigned, the four string maps are
 * empty and the two pipeline maps are null. A failed later load keeps the maps from the earlier
 * successful one.
 */
package com.tuya.smart.framework.config;

import android.content.Context;

import com.tuya.smart.api.logger.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the module registration shipped in assets/module_config.json: route targets to ModuleApp
 * classes, router events to ModuleApp classes, service interfaces to implementations, SDK plugin
 * interfaces to their component classes, and the pipeline task lists with their dependencies.
 */
public class ModuleConfigLoader {

    private static final String TAG = "ModuleConfigLoader";
    private static final String CONFIG_FILE = "module_config.json";

    private static final ModuleConfigLoader INSTANCE = new ModuleConfigLoader();

    /**
     * Starts as an immutable empty map, so lookups before load return null instead of throwing.
     */
    private Map<String, String> mRouteMap = Collections.emptyMap();
    private Map<String, List<String>> mEventMap = Collections.emptyMap();
    private Map<String, String> mServiceMap = Collections.emptyMap();
    private Map<String, String> mPluginMap = Collections.emptyMap();
    /**
     * Stays null until a load gets past parsing, so callers of getPipeLineMap must handle null.
     * After that, an absent "pipeLines" section gives an empty map.
     */
    private Map<String, List<String>> mPipeLineMap;
    private Map<String, List<String>> mPipeLineDepsMap;

    public static ModuleConfigLoader getInstance() {
        return INSTANCE;
    }

    /**
     * A missing or broken file leaves every map empty and the pipeline maps null.
     */
    public synchronized void load(Context context) {
        // A missing asset makes open throw, which the catch below logs. Try-with-resources closes
        // the stream on every path.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads 4096-byte chunks until read returns -1. The whole file is collected before
            // decoding, so a UTF-8 character split across two chunks still decodes correctly.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Invalid JSON throws here, before any field is assigned, which is why earlier maps
            // survive a broken file.
            JSONObject config = new JSONObject(out.toString("UTF-8"));
            // An absent section gives a null object, which readStrings turns into an empty map, so
            // every section is optional.
            mRouteMap = readStrings(config.optJSONObject("routes"));
            mEventMap = readLists(config.optJSONObject("events"));
            mServiceMap = readStrings(config.optJSONObject("services"));
            mPluginMap = readStrings(config.optJSONObject("plugins"));
            mPipeLineMap = readLists(config.optJSONObject("pipeLines"));
            mPipeLineDepsMap = readLists(config.optJSONObject("pipeLineDeps"));
        } catch (Exception e) {
            LogUtil.e(TAG, "load " + CONFIG_FILE + " failed", e);
        }
    }

    /**
     * optString turns a non-string value into its text form, so {"a":1} maps "a" to "1".
     */
    private static Map<String, String> readStrings(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        }
        return map;
    }

    /**
     * A key whose value is not an array gets an empty list. For example {"x":["A","B"],"y":"C"}
     * gives x=[A,B] and y=[].
     */
    private static Map<String, List<String>> readLists(JSONObject object) {
        Map<String, List<String>> map = new HashMap<>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray array = object.optJSONArray(key);
                List<String> list = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    list.add(array.optString(i));
                }
                map.put(key, list);
            }
        }
        return map;
    }

    /**
     * ModuleApp class name for a route target, or null.
     */
    public String getModuleClassByTarget(String target) {
        return target == null ? null : mRouteMap.get(target);
    }

    /**
     * ModuleApp class names that receive a router event; never null.
     */
    public List<String> getEventModuleClasses(String event) {
        // Returns the loaded ArrayList itself, not a copy, so a caller that changes it changes the
        // registry.
        List<String> list = event == null ? null : mEventMap.get(event);
        return list == null ? Collections.<String>emptyList() : list;
    }

    public String getServiceClassByInterface(String interfaceName) {
        return interfaceName == null ? null : mServiceMap.get(interfaceName);
    }

    public String getPluginClassByInterface(String interfaceName) {
        return interfaceName == null ? null : mPluginMap.get(interfaceName);
    }

    /**
     * Returns the live map, or null if no load has succeeded yet.
     */
    public Map<String, List<String>> getPipeLineMap() {
        return mPipeLineMap;
    }

    public Map<String, List<String>> getPipeLineDepsMap() {
        return mPipeLineDepsMap;
    }
}
