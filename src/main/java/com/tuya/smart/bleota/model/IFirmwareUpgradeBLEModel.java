package com.tuya.smart.bleota.model;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

/**
 * A Bluetooth device's firmware: the modules that the cloud offers, and one module's package.
 */
public interface IFirmwareUpgradeBLEModel {

    void bleFirmwareUpgradeCheck(String devId);

    void downloadUpgradePackage(BLEUpgradeBean upgradeBean);
}
