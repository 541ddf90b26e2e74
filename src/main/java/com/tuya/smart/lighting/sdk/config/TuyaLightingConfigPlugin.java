/*
 * Exposes the lighting region feature as the component service behind ITuyaLightingConfigPlugin.
 * Callers get the shared region manager singleton, or a fresh region object bound to one location
 * id. The lifecycle hooks do no setup.
 */
package com.tuya.smart.lighting.sdk.config;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaLightingConfigPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingRegion;
import com.tuya.smart.lighting.sdk.api.ILightingRegionManager;
import com.tuya.smart.lighting.sdk.config.impl.TuyaLightingRegion;
import com.tuya.smart.lighting.sdk.config.impl.TuyaLightingRegionManager;

@TuyaComponentsService(value = ITuyaLightingConfigPlugin.class)
public class TuyaLightingConfigPlugin extends AbstractComponentService implements ITuyaLightingConfigPlugin {
    @Override
    public ILightingRegionManager getRegionManager() {
        // Returns the same process-wide instance on every call.
        return TuyaLightingRegionManager.getInstance();
    }

    @Override
    public ILightingRegion newRegionInstance(String locationId) {
        // Creates a new object on each call; it holds only the id and reads the shared cache when
        // queried.
        return new TuyaLightingRegion(locationId);
    }

    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application context) {

    }
}
