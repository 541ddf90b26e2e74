package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Loads devices from the cloud into the app's cache.
 */
public interface IThingSmartDeviceInstance {
    void queryDev(long spaceId, String devId, IThingDataCallback<DeviceBean> callback);
}
