/*
 * Registers as the component service for ILightingPermissionsPlugin. getUserPermissions returns
 * the IdentityCacheManager singleton, so every caller shares one permission cache. init and
 * dependencies do nothing.
 */
package com.tuya.smart.lighting.sdk.identity;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ILightingPermissionsPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingPermissions;

@TuyaComponentsService(ILightingPermissionsPlugin.class)
public class TuyaLightingPermissionsPlugin extends AbstractComponentService implements ILightingPermissionsPlugin {
    @Override
    public void init(Application application) { }

    @Override
    public void dependencies() { }

    @Override
    public ILightingPermissions getUserPermissions() {
        return IdentityCacheManager.getInstance();
    }
}
