package com.tuya.smart.android.ble.api;

/**
 * Kinds of Bluetooth devices that a scan looks for.
 */
public enum ScanType {
    SINGLE,
    MESH,
    SIG_MESH
}
