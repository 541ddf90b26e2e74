/*
 * Process-wide key-value store of arbitrary objects; callers must cast what get returns, and a
 * missing key yields null.
 */
package com.tuya.smart.lighting.sdk.interior.cache;

import java.util.HashMap;
import java.util.Map;

public class TuyaAreaDpCache {

    /**
     * Shared key under which a dp transfer table is stored and read back.
     */
    public static final String DP_TRANSFER_TABLE = "dp_transfer_table";

    private static TuyaAreaDpCache instance;

    private final Map<String, Object> data = new HashMap<>();

    public static TuyaAreaDpCache getInstance() {
        // The lock is taken on every call, not only when the instance is first created.
        synchronized (TuyaAreaDpCache.class) {
            if (instance == null) {
                instance = new TuyaAreaDpCache();
            }
        }
        return instance;
    }

    private TuyaAreaDpCache() {
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public void clear() {
        data.clear();
    }
}
