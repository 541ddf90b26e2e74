/*
 * Each recording mode maps to its data point string: "1" records on events, "2" records all the
 * time.
 */
package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Memory-card recording modes.
 */
public enum RecordMode {
    EVENT("1"),
    CONTINUOUS_RECORD("2");

    private final String dpValue;

    RecordMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
