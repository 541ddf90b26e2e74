package com.tuya.smart.home.sdk.bean;

import java.util.Map;

/**
 * What the app keeps of a product beside its bean: its configuration items by key (e.g. whether
 * its Bluetooth devices ask to be kept alive).
 */
public class ProductRefBean {
    private String id;
    private Map<String, Object> configMetas;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, Object> getConfigMetas() {
        return configMetas;
    }

    public void setConfigMetas(Map<String, Object> configMetas) {
        this.configMetas = configMetas;
    }
}
