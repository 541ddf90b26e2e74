package com.calverex.smart.interior.api;

import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager;
import com.calverex.smart.interior.device.IThingSmartDeviceInstance;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;

/**
 * The device plugin as the second version's SDK parts (Matter) look it up.
 */
public interface IThingDevicePlugin {
    IThingDevListCacheManager getDevListCacheManager();

    ITuyaMqttChannel getMqttChannelInstance();

    IThingDeviceDataCacheManager newThingDeviceDataCacheManager();

    IThingSmartDeviceInstance getThingSmartDeviceInstance();
}
