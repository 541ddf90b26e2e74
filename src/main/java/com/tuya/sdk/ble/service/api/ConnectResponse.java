package com.tuya.sdk.ble.service.api;

/**
 * 连接结果回调
 *
 */
public interface ConnectResponse {
    /**
     * 连接成功
     *
     * @param address 蓝牙地址
     * @param mtu     已设置的mtu
     */
    void onConnectSuccess(String address, int mtu);

    /**
     * 连接失败
     *
     * @param code
     * @param msg
     */
    void onConnectError(int code, String msg);
}
