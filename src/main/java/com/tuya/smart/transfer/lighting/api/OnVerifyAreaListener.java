/*
 * Callback handing over the device list involved when an area is verified.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface OnVerifyAreaListener {
    void onVerifyArea(List<DeviceBean> deviceBeanList);

}
