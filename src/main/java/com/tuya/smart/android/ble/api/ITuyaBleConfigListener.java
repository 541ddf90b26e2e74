package com.tuya.smart.android.ble.api;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Result of a Bluetooth pairing; on failure, handle may be a ConfigErrorBean when the cloud
 * refused the bind.
 */
public interface ITuyaBleConfigListener {
    void onSuccess(DeviceBean deviceBean);

    void onFail(String code, String msg, Object handle);
}
