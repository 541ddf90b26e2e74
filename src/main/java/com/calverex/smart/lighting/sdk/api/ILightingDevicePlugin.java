/*
 * Exposes three device managers from the interior device package, one getter each: MAC search, the
 * extended data cache, and lighting device management.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.interior.device.IThingDeviceDataCacheManagerExt;
import com.calverex.smart.interior.device.IThingLightingDeviceManager;
import com.calverex.smart.interior.device.IThingSearchMacManager;

/**
 * 灯控设备插件
 */
public interface ILightingDevicePlugin {


    IThingSearchMacManager getSearchMacManager();


    IThingDeviceDataCacheManagerExt getDeviceDataCacheManager();

    IThingLightingDeviceManager getLightingDeviceManager();


}
