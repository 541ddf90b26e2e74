/*
 * Keeps one string map per system id inside a concurrent outer map; the inner map is created on
 * the first write for that id.
 */
package com.tuya.smart.dynamic.resource;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A StringRepository held in memory; a system's new map is merged into what it had.
 */
class MemoryRepository implements StringRepository {
    private final Map<String, Map<String, String>> systems = new ConcurrentHashMap<>();

    @Override
    public void setStrings(String systemId, Map<String, String> map) {
        // A null map is ignored, and keys already present are overwritten.
        if (map != null) {
            strings(systemId).putAll(map);
        }
    }

    @Override
    public void setString(String systemId, String key, String value) {
        strings(systemId).put(key, value);
    }

    @Override
    public String getString(String systemId, String key) {
        Map<String, String> map = systems.get(systemId);
        // An unknown system or key gives null.
        return map == null ? null : map.get(key);
    }

    @Override
    public Map<String, String> getStrings(String systemId) {
        // Returns the stored map itself, or null for an unknown system.
        return systems.get(systemId);
    }

    @Override
    public void clearString() {
        systems.clear();
    }

    /**
     * Synchronized so that two first writes for the same id share one map, rather than one
     * replacing the other.
     */
    private synchronized Map<String, String> strings(String systemId) {
        Map<String, String> map = systems.get(systemId);
        if (map == null) {
            map = new LinkedHashMap<>();
            systems.put(systemId, map);
        }
        return map;
    }
}
