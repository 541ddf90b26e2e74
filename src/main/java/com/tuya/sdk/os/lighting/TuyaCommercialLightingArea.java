/*
 * Static entry points for area features: each method looks up the area plugin through
 * PluginManager, returns null when the lookup gives null, and otherwise returns what the plugin
 * supplies. No state is kept, so every call repeats the lookup and callers must null-check the
 * result before use.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.ILightingAreaManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;

public class TuyaCommercialLightingArea {

    /**
     * 创建区域SDK实例
     *
     * @param parentId 父ID(homeId或areaId)
     * @param areaId   区域ID
     * @return
     */
    public static ILightingArea newAreaInstance(long parentId, long areaId) {
        // The parent and area ids go to the plugin unchanged; nothing here checks them.
        ILightingAreaPlugin plugin = PluginManager.service(ILightingAreaPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.newAreaInstance(parentId, areaId);
    }

    /**
     * 获取区域服务
     *
     * @return
     */
    public static ILightingAreaManager getLightingAreaManager() {
        ILightingAreaPlugin plugin = PluginManager.service(ILightingAreaPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getAreaManager();
    }

    /**
     * 获取区域服务的观察者
     *
     * @return
     */
    public static ILightingAreaObserverManager getAreaObserverManager() {
        ILightingAreaPlugin plugin = PluginManager.service(ILightingAreaPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getAreaObserverManager();
    }
}
