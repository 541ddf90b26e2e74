package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

/**
 * 设备状态改变的监听器
 * use {@link IAreaStatusChangedListener}
 */
@Deprecated
public interface IAreaDeviceStatusListener {

    /**
     * 设备状态改变
     */
    @Deprecated
    void onDeviceInAreaStatus(AreaBean areaBean, AreaBean parentBean);

    /**
     * 设备数改变
     */
    void onDeviceNumberChanged(String areaId, long deviceNum);
}
