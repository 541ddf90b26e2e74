/*
 * Each microphone sensitivity level maps to the data point string "0", "1" or "2", rising from low
 * to high.
 */
package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Microphone sensitivity.
 */
public enum MicSensitivityMode {
    LOW("0"),
    MIDDLE("1"),
    HIGH("2");

    private final String dpValue;

    MicSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
