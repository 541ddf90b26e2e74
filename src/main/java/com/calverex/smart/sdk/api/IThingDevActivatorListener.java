package com.calverex.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Hears a device come online with a pairing token, or why it did not.
 */
public interface IThingDevActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean deviceBean);
}
