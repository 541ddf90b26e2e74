package com.tuya.smart.android.base.event;

/**
 * Posted on the SDK event bus when the phone's network changes.
 */
public class NetWorkStatusEventModel {
    private final boolean available;

    public NetWorkStatusEventModel(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
