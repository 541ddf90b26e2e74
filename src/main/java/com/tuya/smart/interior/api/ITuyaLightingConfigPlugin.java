package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingRegion;
import com.tuya.smart.lighting.sdk.api.ILightingRegionManager;

/**
 * 灯具配置管理对外管理接口
 */
public interface ITuyaLightingConfigPlugin {

    //获取区域管理
    ILightingRegionManager getRegionManager();

    //获取区域控制
    ILightingRegion newRegionInstance(String regionId);

}
