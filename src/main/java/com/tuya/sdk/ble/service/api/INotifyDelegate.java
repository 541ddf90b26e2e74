package com.tuya.sdk.ble.service.api;

import java.util.UUID;

/**
 * 通知回调接口
 *
 */
public interface INotifyDelegate {
    /**
     * 数据帧回调
     *
     * @param serviceUUID         BLE服务id
     * @param characterictUUID    BLE特征值id
     * @param notifyData          通知信息
     */
    void onFrameReceived(UUID serviceUUID, UUID characterictUUID, byte[] notifyData);
}
