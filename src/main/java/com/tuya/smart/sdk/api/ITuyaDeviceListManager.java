package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Reads a device from the cloud into the device cache.
 */
public interface ITuyaDeviceListManager {
    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);
}
