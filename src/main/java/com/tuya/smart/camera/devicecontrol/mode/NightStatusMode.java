/*
 * Each night light state maps to its data point string; "1" means off and "2" on, while "0" is
 * automatic.
 */
package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Infrared night light: automatic, off, on.
 */
public enum NightStatusMode {
    AUTO("0"),
    CLOSE("1"),
    OPEN("2");

    private final String dpValue;

    NightStatusMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
