/*
 * Static entry points for device features, backed by three separate plugin interfaces: the device
 * plugin for the device-list cache, ITuyaLightingDevicePlugin for the device manager, and
 * ILightingDevicePlugin for the MAC search and lighting device managers. Each method looks up its
 * plugin on every call and returns null when that lookup gives null, so one getter can succeed
 * while another returns null.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaLightingDevicePlugin;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaLightingDeviceManager;
import com.tuya.smart.interior.device.ITuyaSearchMacManager;
import com.tuya.smart.lighting.sdk.api.ILightingDeviceManager;
import com.tuya.smart.lighting.sdk.api.ILightingDevicePlugin;

public class TuyaCommercialLightingDevice {

    /**
     * 设备列表缓存服务
     *
     * @return
     */
    public static ITuyaDevListCacheManager getDevListCacheManager() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getDevListCacheManager();
    }

    /**
     * 设备管理服务
     *
     * @return
     */
    public static ILightingDeviceManager getDeviceManager() {
        // This lookup uses ITuyaLightingDevicePlugin, a different interface from the
        // ILightingDevicePlugin used by the two getters below.
        ITuyaLightingDevicePlugin plugin = PluginManager.service(ITuyaLightingDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getDeviceManager();
    }

    /**
     * 设备onlineId搜索服务
     *
     * @return
     */
    public static ITuyaSearchMacManager getSearchMacManager() {
        ILightingDevicePlugin plugin = PluginManager.service(ILightingDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getSearchMacManager();
    }

    /**
     * 照明设备管理服务
     *
     * @return
     */
    public static ITuyaLightingDeviceManager getLightingDeviceManager() {
        ILightingDevicePlugin plugin = PluginManager.service(ILightingDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getLightingDeviceManager();
    }
}
