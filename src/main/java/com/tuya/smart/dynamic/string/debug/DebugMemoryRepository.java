/*
 * Keeps debug strings in memory as a two-level map from Android-style language name to key/value
 * pairs. Writers merge either a whole map or one entry into a language. Readers get one value or a
 * copy of a language's map, and clearString empties everything. Linked maps keep insertion order.
 */
package com.tuya.smart.dynamic.string.debug;

import java.util.LinkedHashMap;
import java.util.Map;

public class DebugMemoryRepository implements IDebugStringRepository {
    private Map<String, Map<String, String>> strings = new LinkedHashMap<>();

    /**
     * 已经是android 风格，如 en-us, zh-cn字符串
     * @param language 语言名称
     * @param string 键值对
     */
    @Override
    public void setStrings(String language, Map<String, String> string) {
        // The first map given for a language is stored as the caller's own object, so later merges
        // write into that object. For a language already present, entries are merged and equal
        // keys are replaced.
        if (!strings.containsKey(language)) {
            strings.put(language, string);
        }else {
            for (Map.Entry<String, String> entry: string.entrySet()) {
                strings.get(language).put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void setString(String language, String key, String value) {
        if (!strings.containsKey(language)) {
            LinkedHashMap<String, String> item = new LinkedHashMap<>(4);
            item.put(key, value);
            strings.put(language, item);
        }else {
            strings.get(language).put(key, value);
        }
    }


    @Override
    public String getString(String language, String key) {
        if (strings == null) {
            strings = new LinkedHashMap<>();
            return null;
        }
        if (strings.containsKey(language) && strings.get(language).containsKey(key)) {
            return strings.get(language).get(key);
        }
        return null;
    }


    @Override
    public Map<String, String> getStrings(String language) {
        if (strings == null) {
            strings = new LinkedHashMap<>();
            return new LinkedHashMap<>();
        }
        if (!strings.containsKey(language)) {
            return new LinkedHashMap<>();
        }
        // Returns a copy, so callers can't change stored strings through it; getStringResources
        // instead hands out the live map.
        return new LinkedHashMap<>(strings.get(language));

    }


    @Override
    public void clearString() {
        strings.clear();
    }

    @Override
    public Map<String, Map<String, String>> getStringResources() {
        return strings;
    }



}
