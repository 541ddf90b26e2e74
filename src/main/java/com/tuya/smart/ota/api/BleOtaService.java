package com.tuya.smart.ota.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

/**
 * Gives the presenter that upgrades a Bluetooth device's firmware (an IFirmwareUpgrade).
 */
public abstract class BleOtaService extends MicroService {
    public abstract Object getFirmwareUpgradeBlePresenter(Context context, String devId);
}
