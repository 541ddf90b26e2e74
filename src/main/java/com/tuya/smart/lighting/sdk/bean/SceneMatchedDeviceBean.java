/*
 * Holds a page of RemoteControlDeviceBean entries with an offset key and an end flag. The list is
 * stored by reference, so the caller's list and this one are the same object.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class SceneMatchedDeviceBean {

    private List<RemoteControlDeviceBean> devices;
    private String offsetKey;
    private boolean end;

    public List<RemoteControlDeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<RemoteControlDeviceBean> devices) {
        this.devices = devices;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
