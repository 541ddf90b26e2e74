package com.tuya.smart.home.sdk.constant;

/**
 * A change of timer state: the status value that the cloud stores, DELETE removing the timer.
 */
public enum TimerUpdateEnum {
    CLOSE(0),
    OPEN(1),
    DELETE(2);

    private final int status;

    TimerUpdateEnum(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
