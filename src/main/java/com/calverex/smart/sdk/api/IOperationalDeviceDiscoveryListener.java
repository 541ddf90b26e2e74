package com.calverex.smart.sdk.api;

/**
 * Hears a commissioned Matter device appear on or leave the network.
 */
public interface IOperationalDeviceDiscoveryListener {
    void onChange(String devId, boolean online);
}
