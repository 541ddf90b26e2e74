package com.tuya.smart.interior.api;

import com.tuya.smart.interior.device.ITuyaDevConverterManager;
import com.tuya.smart.lighting.sdk.api.ILightingDevice;
import com.tuya.smart.lighting.sdk.api.ILightingDeviceManager;
import com.tuya.smart.lighting.sdk.api.ILightingGateway;

/**
 * 灯具设备相关Plugin说明
 */
@Deprecated
public interface ITuyaLightingDevicePlugin {

    //设备管理
    @Deprecated
    ILightingDeviceManager getDeviceManager();

    //实例化设备控制
    @Deprecated
    ILightingDevice newDeviceInstance(String devId);

    //实例化网关控制
    ILightingGateway newGatewayInstance(String devId);

    //dpcode转换功能开放
    ITuyaDevConverterManager getDevConverterManager();
}
