package com.tuya.sdk.ble.core.event;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.TuyaDevice;

/** Hands the data points that a device reported over Bluetooth to the device's listeners. */
public final class BLEEventSender {
    private BLEEventSender() {
    }

    public static void bleDpsChangedSent(String devId, String dps) {
        TuyaDevice.dpsChanged(devId, JSON.parseObject(dps));
    }
}
