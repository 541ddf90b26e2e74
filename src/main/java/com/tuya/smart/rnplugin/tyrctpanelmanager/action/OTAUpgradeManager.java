/*
 * Starts firmware upgrade checks for a device and tears down the objects it created. For non-BLE
 * devices, upgrade asks the registered OTA check service to run its automatic check. For BLE
 * devices, it creates a BLE upgrade presenter once and keeps it in a field until onPause destroys
 * and clears it. onDestroy releases both the presenter and the OTA check service. All three
 * methods swallow every Throwable, so failures leave no trace for the caller.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.action;

import android.app.Activity;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;

/**
 * ota 升级管理
 */
public class OTAUpgradeManager {

    /**
     * BLE 固件升级模块
     */

    private IFirmwareUpgrade mFirmwareUpgradePresenter;

    /**
     * 设备升级
     */
    public void upgrade(Activity activity, String devId, boolean isBleDevice,boolean isBleLowPowerDevice) {
        try {
            // Unknown devices stop here, before any service lookup or presenter creation.
            if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null){
                return;
            }
            // Skips activities that are closing so no check is started against a dying UI.
            if (activity.isFinishing() || activity.isDestroyed()){
                return;
            }
            if (!isBleDevice) {
                AbsOTACheckService service = MicroServiceManager
                        .getInstance()
                        .findServiceByInterface(AbsOTACheckService.class.getName());
                if (service != null) {
                    service.autoCheck(activity, devId);
                }
            } else {
                // A presenter kept from an earlier call is reused even if a different devId is
                // passed now; only onPause clears it.
                if (mFirmwareUpgradePresenter == null) {
                    mFirmwareUpgradePresenter = BLEBusiness.INSTANCE.getBleFirmwareUpgrade(activity, devId);
                }
                // Low-power BLE devices still get a presenter created, but no automatic check is
                // run for them.
                if (!isBleLowPowerDevice && mFirmwareUpgradePresenter != null) {
                    mFirmwareUpgradePresenter.autoCheck();
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * onPause 销毁升级对象
     */
    public void onPause() {
        try {
            if (null != mFirmwareUpgradePresenter) {
                mFirmwareUpgradePresenter.onDestroy();
                // Clearing the field makes the next BLE upgrade call build a fresh presenter.
                mFirmwareUpgradePresenter = null;
            }
        } catch (Throwable throwable) {
        }
    }

    public void onDestroy() {
        try {
            if (null != mFirmwareUpgradePresenter) {
                mFirmwareUpgradePresenter.onDestroy();
            }
            AbsOTACheckService service = MicroServiceManager.getInstance().findServiceByInterface(AbsOTACheckService.class.getName());
            if (null != service) {
                // Called on each onDestroy whenever the OTA check service is registered, even if
                // only BLE upgrades were used.
                service.onDestroy();
            }
        } catch (Throwable throwable) {
        }
    }



}
