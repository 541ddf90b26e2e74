/*
 * Reports a device's SD card status code by asking a per-device camera manager, with 5 as the
 * fallback code. isSDcardEfficient is built on getSDcardStatus and treats the fallback code as
 * unusable.
 */
package com.tuya.smart.ipc.panelmore;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.ipc.panel.api.AbsCameraSDcardService;

public class CameraSdcardService extends AbsCameraSDcardService {
    @Override
    public int getSDcardStatus(String devId) {
        // Builds a fresh manager on each call and keeps nothing between calls.
        ITuyaMqttCameraDeviceManager smartCamera = new MqttIPCCameraDeviceManager(devId, this);
        if (smartCamera.isSupportSDcardStatus()) {
            Object value = smartCamera.getSDCardStatusValue();
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        // Returned when the device lacks SD status support or its value is not an Integer, so both
        // cases look the same to callers.
        return 5;
    }

    @Override
    public boolean isSDcardEfficient(String devId) {
        return getSDcardStatus(devId) != 5;
    }
}
