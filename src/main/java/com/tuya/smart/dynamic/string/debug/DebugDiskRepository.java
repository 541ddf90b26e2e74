/*
 * Keeps the debug strings in a DebugMemoryRepository and mirrors each language's map to
 * preferences as one JSON string under the language key. The constructor reads every stored
 * language back into memory, and reads are then served from memory only. Each write updates memory
 * first and then re-saves that language's whole map.
 */
package com.tuya.smart.dynamic.string.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.base.utils.PreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The debug strings in memory and, by language, in the app's preferences file
 * "dynamic_debug_strings", so that they last over the restart that the debug mode does.
 */
class DebugDiskRepository implements IDebugStringRepository {
    private static final String NAME = "dynamic_debug_strings";
    private final DebugMemoryRepository memory = new DebugMemoryRepository();

    DebugDiskRepository() {
        for (Map.Entry<String, ?> entry : store().getAll().entrySet()) {
            // The map is parsed as a LinkedHashMap, so the keys come back in the order they were
            // saved.
            Map<String, String> strings = JSON.parseObject(String.valueOf(entry.getValue()),
                    new TypeReference<LinkedHashMap<String, String>>() {
                    });
            memory.setStrings(entry.getKey(), strings);
        }
    }

    private static SharedPreferences store() {
        return PreferencesUtil.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setStrings(String language, Map<String, String> strings) {
        memory.setStrings(language, strings);
        save(language);
    }

    @Override
    public void setString(String language, String key, String value) {
        memory.setString(language, key, value);
        // Even a single key rewrites the whole JSON of its language, so each write costs the size
        // of that language's map.
        save(language);
    }

    @Override
    public String getString(String language, String key) {
        return memory.getString(language, key);
    }

    @Override
    public Map<String, String> getStrings(String language) {
        return memory.getStrings(language);
    }

    @Override
    public void clearString() {
        memory.clearString();
        // Clearing the file removes every stored language, which matches the emptied memory.
        store().edit().clear().apply();
    }

    @Override
    public Map<String, Map<String, String>> getStringResources() {
        return memory.getStringResources();
    }

    private void save(String language) {
        store().edit().putString(language, JSON.toJSONString(memory.getStrings(language))).apply();
    }
}
