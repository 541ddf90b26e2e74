package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Pan-tilt directions and states, as the values of the PTZ data point.
 */
public enum PTZDirection {
    UP("0"),
    RIGHT("2"),
    DOWN("4"),
    LEFT("6"),
    ROTATE("8"),
    CALIBRATING("9");

    private final String dpValue;

    PTZDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
