package com.tuyasmart.stencil.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Resource ids that the app hands to the framework at start-up, by key.
 */
public class TuyaResConfig {

    public static final String THEME_ID = "theme_id";
    public static final String PUSH_ICON_RES_ID = "push_icon_res_id";

    private static final Map<String, Integer> sResMap = new HashMap<>();

    public static synchronized void init(Map<String, Integer> resMap) {
        sResMap.clear();
        sResMap.putAll(resMap);
    }

    /**
     * The resource id given under the key, or 0.
     */
    public static synchronized int get(String key) {
        Integer id = sResMap.get(key);
        return id == null ? 0 : id;
    }
}
