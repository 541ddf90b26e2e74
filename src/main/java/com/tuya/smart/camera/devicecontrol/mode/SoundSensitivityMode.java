/*
 * Only two sound detection levels exist, sent as the data point strings "0" for low and "1" for
 * high.
 */
package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Sound detection sensitivity.
 */
public enum SoundSensitivityMode {
    LOW("0"),
    HIGH("1");

    private final String dpValue;

    SoundSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
