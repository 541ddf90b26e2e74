/*
 * Registers the lighting-device component under ILightingDevicePlugin and hands out the
 * process-wide singletons for MAC search and for lighting device lookups. It does nothing in
 * dependencies or init, so each manager is only built on the first call to its getter.
 */
package com.tuya.sdk.lighting_device;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_device.presenter.TuyaLightingDeviceManager;
import com.tuya.sdk.lighting_device.presenter.TuyaSearchMacManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.device.ITuyaLightingDeviceManager;
import com.tuya.smart.interior.device.ITuyaSearchMacManager;
import com.tuya.smart.lighting.sdk.api.ILightingDevicePlugin;

@TuyaComponentsService(ILightingDevicePlugin.class)
public class TuyaLightingDevicePlugin extends AbstractComponentService implements ILightingDevicePlugin {
    @Override
    public ITuyaSearchMacManager getSearchMacManager() {
        // Returns the same instance on each call. The first call also creates the manager's
        // main-thread Handler.
        return TuyaSearchMacManager.getInstance();
    }

    @Override
    public ITuyaLightingDeviceManager getLightingDeviceManager() {
        return TuyaLightingDeviceManager.getInstance();
    }

    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application application) {

    }
}
