/*
 * Groups one home's name with its devices, each a nested DeviceBean holding an id and a display
 * name, for listing do-not-disturb choices.
 */
package com.tuya.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of one home (location) that do-not-disturb entries can hold.
 */
public class NodisturbDevicesBean {
    private String locationName;
    /**
     * Starts empty, so a home with no devices reads as an empty list unless setDevices stores
     * null.
     */
    private List<DeviceBean> devices = new ArrayList<>();

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    /**
     * Static nested class, so instances need no enclosing NodisturbDevicesBean.
     */
    public static class DeviceBean {
        private String devId;
        private String deviceName;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
