/*
 * Each flip mode maps to the string sent as its data point value, from "0" for no flip to "3" for
 * a 180-degree turn.
 */
package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Image reversal modes.
 */
public enum CameraFlipMode {
    CLOSE("0"),
    HORIZONTAL("1"),
    VERTICAL("2"),
    ROTATE180("3");

    private final String dpValue;

    CameraFlipMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
