package com.tuya.smart.lighting.sdk.interior.api;

/**
 * Receives device online and offline changes and per-area device count changes.
 */
public interface IDevStatusListener {
    /**
     * 设备上下线通知
     * @param devId
     * @param isOnline
     */
    void onStatusChanged(String devId, boolean isOnline);

    /**
     * 区域下设备数量变化
     * @param areaId
     * @param number
     */
    void onAreaDeviceNumberChanged(String areaId, long number);

}
