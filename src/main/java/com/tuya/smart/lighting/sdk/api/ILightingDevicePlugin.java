package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.interior.device.ITuyaLightingDeviceManager;
import com.tuya.smart.interior.device.ITuyaSearchMacManager;

/**
 * Lighting设备插件，提供TuyaDeviceApi->newLightDeviceInstance的全局接口
 */
public interface ILightingDevicePlugin {

    /**
     * @return SearchMac 的控制管理类
     */
    ITuyaSearchMacManager getSearchMacManager();


    /**
     * 扫描设备，控制设备的入口
     */
    ITuyaLightingDeviceManager getLightingDeviceManager();
}
