package com.tuya.smart.commonbiz.api;

/**
 * Status events of one device: data points, online state and info.
 */
public interface OnDeviceStatusListener {
    void onDpUpdate(String devId, String dpStr);

    void onStatusChanged(String devId, boolean online);

    void onDevInfoUpdate(String devId);
}
