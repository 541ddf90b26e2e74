package com.tuya.smart.camera.devicecontrol.ota;

import com.tuya.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;

import java.util.List;

/**
 * The firmware upgrades that a camera can take.
 */
public interface IIPCOTAManager {

    /** Asks the cloud again; the result comes as a FIRMWARE_UPGRADE notification. */
    void checkFirmwareVersionUpdate();

    /** The upgrades found by the last check; empty before it. */
    List<CameraUpgradeInfoBean> getAllUpGradeInfo();
}
