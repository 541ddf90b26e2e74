package com.tuya.smart.interior.api;

import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaSmartDeviceInstance;

public interface ITuyaDevicePlugin {

    ITuyaDevListCacheManager getDevListCacheManager();

    ITuyaSmartDeviceInstance getTuyaSmartDeviceInstance();

    ITuyaMqttChannel getMqttChannelInstance();
}
