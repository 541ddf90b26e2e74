/*
 * Collects the ids of a device list in list order, skipping null entries. The list itself must not
 * be null, and a device whose id is null adds null.
 */
package com.tuya.smart.lighting.sdk.area.utils;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over device lists handed to an area.
 */
public class DeviceFilterHelper {
    public static List<String> getDevIds(List<DeviceBean> devices) {
        List<String> devIds = new ArrayList<>();
        for (DeviceBean device : devices) {
            if (device != null) {
                devIds.add(device.getDevId());
            }
        }
        return devIds;
    }
}
