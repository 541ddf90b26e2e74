package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Power work modes of a battery camera.
 */
public enum CameraWorkMode {
    LOW_POWER("0"),
    CONTINUOUS("1");

    private final String dpValue;

    CameraWorkMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
