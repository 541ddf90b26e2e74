/*
 * Single-instance helper for BLE devices that checks local online state and looks up a firmware
 * upgrade presenter. It reaches that presenter through the BLE OTA service registered with
 * MicroServiceManager.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.action;

import android.content.Context;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ota.api.BleOtaService;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;

public enum BLEBusiness {


    INSTANCE;


    /**
     * 查询 ble 设备是否连接
     */
    public boolean queryBLEDevOnlineStatus(String devId) {
        // Queries the SDK's BLE manager, so the answer reflects local connectivity only.
        return TuyaHomeSdk.getBleManager().isBleLocalOnline(devId);
    }

    /**
     * BLE 设备升级
     */
    public IFirmwareUpgrade getBleFirmwareUpgrade(Context context, String devId) {
        // The result stays null when no BLE OTA service is registered, so callers must check for
        // null before use.
        BleOtaService service = MicroServiceManager.getInstance().findServiceByInterface(BleOtaService.class.getName());
        IFirmwareUpgrade mFirmwareUpgradePresenter = null;
        if (null != service) {
            mFirmwareUpgradePresenter = (IFirmwareUpgrade) service.getFirmwareUpgradeBlePresenter(context, devId);
        }
        return mFirmwareUpgradePresenter;
    }
}
