package com.tuya.sdk.os;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * Static entry of the device services, through the device plugin; null when no device plugin is
 * registered.
 */
public class TuyaOSDevice {

    public static ITuyaHomeDataManager getDataInstance() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        return plugin == null ? null : plugin.getDataInstance();
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        return plugin == null ? null : plugin.newDeviceInstance(devId);
    }
}
