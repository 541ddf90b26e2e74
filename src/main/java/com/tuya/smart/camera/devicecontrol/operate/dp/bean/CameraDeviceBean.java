package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

/**
 * The camera that a data point operator works on.
 */
public class CameraDeviceBean {

    private final String devId;

    public CameraDeviceBean(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
