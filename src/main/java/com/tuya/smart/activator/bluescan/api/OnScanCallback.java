package com.tuya.smart.activator.bluescan.api;

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;

/**
 * Hears each device that a Bluetooth scan finds, with its product's name and icon.
 */
public interface OnScanCallback {
    void deviceFound(TyDiscoverDeviceData deviceData);
}
