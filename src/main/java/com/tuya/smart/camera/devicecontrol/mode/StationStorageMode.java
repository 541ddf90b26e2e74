package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Where a base station stores its recordings.
 */
public enum StationStorageMode {
    STATION("0"),
    CAMERA("1");

    private final String dpValue;

    StationStorageMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
