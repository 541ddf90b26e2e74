package com.tuya.sdk.ble.core.sender;

/**
 * The frame sequence number of one link: reset on each connect, then 1, 2, 3 ...
 */
public class SnAck {
    private int sn;

    public synchronized int getSn() {
        return ++sn;
    }

    public synchronized void resetSn() {
        sn = 0;
    }
}
