package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Zoom directions, as the values of the zoom data point.
 */
public enum CameraFocus {
    NEAR("0"),
    FAR("1");

    private final String dpValue;

    CameraFocus(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
