package com.tuya.smart.activator.bluescan.api.bean;

/**
 * Where a found Bluetooth device is in its pairing: waiting to be added, being added, added,
 * failed, or failed in a way that can be tried again.
 */
public enum TyDeviceStateEnum {
    DEVICE_ADD_STATE,
    DEVICE_PROCESS_STATE,
    DEVICE_COMPLETE_STATE,
    DEVICE_FAIL_STATE,
    DEVICE_RETRY_STATE
}
