package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

/**
 * The devices and groups of a home that scene actions can use, with extra facts per device id (exts, e.g. its panel uiid).
 */
public class SceneTaskGroupDevice {
    private List<DeviceBean> devices;
    private List<GroupBean> goups;
    private Map<String, Map> exts;

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    public List<GroupBean> getGoups() {
        return goups;
    }

    public void setGoups(List<GroupBean> goups) {
        this.goups = goups;
    }

    public Map<String, Map> getExts() {
        return exts;
    }

    public void setExts(Map<String, Map> exts) {
        this.exts = exts;
    }
}
