/*
 * Callback contract for showing power settings for an area's devices, or a tip.
 */
package com.tuya.smart.transfer.lighting.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IAreaPowerView {
    void showSetPowerView(List<DeviceBean> deviceBeans, String areaId);
    void showTips();
}
