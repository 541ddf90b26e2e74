package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Layouts of the picture of a wide-angle camera.
 */
public enum VideoLayoutMode {
    FULL("0"),
    ZOOM("1"),
    ALL("2");

    private final String dpValue;

    VideoLayoutMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
