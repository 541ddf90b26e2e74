/*
 * Each anti-flicker setting carries the string that getDpValue hands out for the data point: "0"
 * off, "1" 50 Hz, "2" 60 Hz.
 */
package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Anti-flicker settings (mains frequency).
 */
public enum AntiFlickerMode {
    CLOSE("0"),
    HZ50("1"),
    HZ60("2");

    private final String dpValue;

    AntiFlickerMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
