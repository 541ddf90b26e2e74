package com.tuya.smart.uikit.internal;

import java.util.Map;

/**
 * The UI kit's view config (UiKitConfig's asset file): view name to class name.
 */
public class ViewConfigBean {
    public Map<String, String> configMap;
}
