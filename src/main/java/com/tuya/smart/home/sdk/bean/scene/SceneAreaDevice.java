/*
 * Carries a list of DeviceBean objects, an offset key, and a map of extra data keyed by string.
 */
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SceneAreaDevice implements Serializable {
    private List<DeviceBean> deviceBeans;
    private String offsetKey;

    /**
     * The field has no access modifier, so code in the same package can read it directly. Its raw
     * Map values leave the inner key and value types unchecked at compile time.
     */
    Map<String, Map> exts;

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(List<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public Map<String, Map> getExts() {
        return exts;
    }

    public void setExts(Map<String, Map> exts) {
        this.exts = exts;
    }
}
