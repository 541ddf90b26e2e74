/*
 * Each motion detection level maps to a data point string, "0" for low up to "2" for high, which
 * getDpValue returns.
 */
package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Motion detection sensitivity.
 */
public enum MotionMonitorSensitivityMode {
    LOW("0"),
    MIDDLE("1"),
    HIGH("2");

    private final String dpValue;

    MotionMonitorSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
