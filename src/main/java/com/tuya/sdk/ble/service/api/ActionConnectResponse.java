package com.tuya.sdk.ble.service.api;

/**
 * BLE蓝牙连接状态回调接口
 *
 */
public interface ActionConnectResponse {

    /**
     * 连接断开通知
     *
     * @param mac
     */
    void onDisconnectNotify(String mac);

    /**
     * 连接失败
     *
     * @param mac
     */
    void onConnectError(String mac, int errorCode, String errorMsg);

    /**
     * 连接成功
     * @param mac
     */
    void onConnectSuccess(String mac);
}
