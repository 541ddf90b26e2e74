package com.tuya.smart.sdk.api;

import java.util.Map;

/**
 * Changes of one device, its data points by id.
 */
public interface IDeviceListener {
    void onDpUpdate(String devId, Map<String, Object> dpMap);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);
}
