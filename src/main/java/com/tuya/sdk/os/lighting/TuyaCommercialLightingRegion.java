/*
 * A single static getter that looks up the lighting config plugin on each call and returns its
 * region manager, or null when the lookup gives null.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaLightingConfigPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingRegionManager;

public class TuyaCommercialLightingRegion {

    /**
     * 区域管理
     *
     * @return
     */
    public static ILightingRegionManager getRegionManager() {
        ITuyaLightingConfigPlugin plugin = PluginManager.service(ITuyaLightingConfigPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getRegionManager();
    }
}
