package com.tuya.smart.bleota.activity;

import com.tuya.smart.bleota.presenter.NewFirmwareUpgradeBLEPresenter;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;

/**
 * A Bluetooth device's firmware page (extra devId), opened by its panel's firmware check
 * (FirmwareUpgradeBLEPresenter): NewFirmwareUpgradeBLEPresenter shows the modules to upgrade, and
 * the operation button downloads each one and sends it to the device over its link.
 */
public class BLEOTAActivity extends OTAUpdateActivity {

    protected NewFirmwareUpgradeBLEPresenter mBlePresenter;

    @Override
    protected void startCheck(String devId) {
        mBlePresenter = new NewFirmwareUpgradeBLEPresenter(this, devId, this);
        mBlePresenter.check();
    }

    @Override
    protected void onOperation() {
        mBlePresenter.downloadUpgradePackage();
    }

    @Override
    public void refreshPage() {
        mBlePresenter.check();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBlePresenter.onDestroy();
    }
}
