/*
 * Four callbacks: success carries the paired DeviceBean under its uuid, status changes are keyed
 * by devId, and disconnects and errors carry both ids and the name, errors adding a code, message
 * and ConfigErrorBean.
 */
package com.tuya.sdk.ble.core.response;

import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.sdk.bean.DeviceBean;

/** What a device controller tells of its pairing and link. */
public interface OnBleConfigListener {
    void onConfigSuccess(String uuid, DeviceBean deviceBean);

    void onConnectStatusChanged(String devId, String status);

    void onDisconnect(String devId, String uuid, String devName, boolean flag);

    void onError(String devId, String uuid, String devName, boolean isForce, String code, String msg, ConfigErrorBean errorBean);
}
