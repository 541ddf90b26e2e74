/*
 * Static entry points for power-usage features; both methods look up the same power plugin on each
 * call and return null when it is absent.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.lighting.sdk.power.ILightingEnergy;
import com.tuya.smart.lighting.sdk.power.ITuyaLightingPowerPlugin;

public class TuyaCommercialLightingEnergy {

    /**
     * @deprecated 请使用  getLightingEnergy
     * 获取用电量业务服务
     *
     * @return
     */
    @Deprecated
    public static ILightingPower newPowerBusinessInstance() {
        // Served by the same plugin as getLightingEnergy, but returns the ILightingPower type
        // instead of ILightingEnergy.
        ITuyaLightingPowerPlugin plugin = PluginManager.service(ITuyaLightingPowerPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.newPowerBusinessInstance();
    }

    /**
     * 用电量服务
     *
     * @return
     */
    public static ILightingEnergy getLightingEnergy() {
        ITuyaLightingPowerPlugin plugin = PluginManager.service(ITuyaLightingPowerPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.newEnergyInstance();
    }
}
