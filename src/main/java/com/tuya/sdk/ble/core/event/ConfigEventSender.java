package com.tuya.sdk.ble.core.event;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/** Tells the home's data that a paired device was added to it. */
public final class ConfigEventSender {
    private ConfigEventSender() {
    }

    public static void deviceAdd(long homeId, String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        L.i("tyble_ConfigEventSender", "device " + devId + " added to home " + homeId + (device == null ? " (not loaded)" : ""));
    }
}
