package com.tuya.sdk.ble.service.api;

import com.tuya.sdk.ble.service.connect.ConnectBuilder;
import com.tuya.sdk.ble.service.request.XRequest;

/**
 * BLE蓝牙服务接口
 *
 */
public interface ITuyaBleService {

    /**
     * 添加一个请求
     *
     */
    void addRequest(XRequest request);

    /**
     * 连接蓝牙设备
     *
     * @param connectBuilder .
     * @param response       .
     */
    void connectBleDevice(ConnectBuilder connectBuilder, ConnectResponse response);

    /**
     * 断开蓝牙设备
     *
     * @param address Address.
     */
    void disconnectBleDevice(String address);

    /**
     * 获取蓝牙连接状态
     *
     * @param address Address.
     * @return 连接状态
     */
    int getConnectStatus(String address);
}
