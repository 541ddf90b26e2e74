package com.tuya.sdk.ble.service.exception;

/**
 * A request could not reach the device: the link is down or a write failed.
 */
public class BleConnectionException extends Exception {

    public BleConnectionException(String message) {
        super(message);
    }
}
