package com.tuya.smart.camera.devicecontrol.mode;

/**
 * PIR detection levels, as the values of the PIR data point.
 */
public enum PIRMode {
    CLOSE("0"),
    LOW("1"),
    MID("2"),
    HIGH("3"),
    OPEN("4");

    private final String dpValue;

    PIRMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
