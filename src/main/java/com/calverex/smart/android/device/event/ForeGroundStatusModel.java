package com.calverex.smart.android.device.event;

/**
 * Event: the app came to the front or went to the back.
 */
public class ForeGroundStatusModel {
    private final boolean foreground;

    public ForeGroundStatusModel(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
