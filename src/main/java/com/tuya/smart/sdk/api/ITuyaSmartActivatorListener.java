package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Results of a pairing run. onStep reports "device_find" (the device id) and
 * "device_bind_success" (the DeviceBean); onError with code "1007" carries, as a JSON array, the
 * devices that the cloud refused to bind.
 */
public interface ITuyaSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean deviceBean);

    void onStep(String step, Object data);
}
