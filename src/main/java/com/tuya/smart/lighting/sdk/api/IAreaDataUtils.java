package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 分区工具类
 * 在分区内存储的原始数据心需要移除，所以尽量少使用
 *
 * @see IAreaReleationManager
 */
@Deprecated
public interface IAreaDataUtils {
    /**
     * 是否交换机类
     */
    boolean isSwitch(DeviceBean bean);

    /**
     * 是否调设备
     */
    boolean isLightingDevice(DeviceBean bean);

    /**
     * 是否电工设备
     */
    boolean isElectricianDevice(DeviceBean bean);
}
