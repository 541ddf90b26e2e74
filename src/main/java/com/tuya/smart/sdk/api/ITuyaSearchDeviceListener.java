package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.DeviceActiveEnum;

/**
 * Told of each device found by the LAN search.
 */
public interface ITuyaSearchDeviceListener {
    void onDeviceFind(String gwId, DeviceActiveEnum active);
}
