package com.tuya.smart.ble.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

/**
 * Bluetooth device services of the panels: the presenter that upgrades a device's firmware (an
 * IFirmwareUpgrade).
 */
public abstract class BleConfigService extends MicroService {
    public abstract Object getFirmwareUpgradeBlePresenter(Context context, String devId);
}
