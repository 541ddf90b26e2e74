package com.tuya.smart.bleota;

import android.content.Context;

import com.tuya.smart.bleota.presenter.FirmwareUpgradeBLEPresenter;
import com.tuya.smart.ota.api.BleOtaService;

/**
 * The registered BleOtaService: the firmware check that a Bluetooth device's panel runs
 * (OTAUpgradeManager through BLEBusiness).
 */
public class BleOtaServiceImpl extends BleOtaService {

    @Override
    public Object getFirmwareUpgradeBlePresenter(Context context, String devId) {
        return new FirmwareUpgradeBLEPresenter(context, devId);
    }
}
