package com.tuya.smart.camera.devicecontrol.mode;

/**
 * Intercom modes: one-way (press to talk) or two-way.
 */
public enum TalkModemode {
    SINGLE(1),
    DOUBLE(2);

    private final int talkValue;

    TalkModemode(int talkValue) {
        this.talkValue = talkValue;
    }

    public int getTalkValue() {
        return talkValue;
    }
}
