package com.tuya.sdk.ble.service.api;

/**
 * Status codes passed in include "CONNECTED", "DISCONNECT" and "CONNECT_BREAK".
 */
public interface OnBleConnectStatusChangeListener {

    /**
     * 蓝牙连接状态改变监听，全局回调
     *
     * @param address     Address.
     * @param statusCode  当前状态码
     */
    void onStatusChanged(String address, String statusCode);

}
