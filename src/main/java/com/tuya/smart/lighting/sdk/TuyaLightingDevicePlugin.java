/*
 * Component service registered for ITuyaLightingDevicePlugin that hands out lighting device
 * objects: each device or gateway request builds a new LightingDevice or LightingGateway for the
 * given id, while the device and converter managers come from their own getInstance accessors.
 */
package com.tuya.smart.lighting.sdk;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_device.presenter.TuyaDevConverterManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaLightingDevicePlugin;
import com.tuya.smart.interior.device.ITuyaDevConverterManager;
import com.tuya.smart.lighting.sdk.api.ILightingDevice;
import com.tuya.smart.lighting.sdk.api.ILightingDeviceManager;
import com.tuya.smart.lighting.sdk.api.ILightingGateway;
import com.tuya.smart.lighting.sdk.impl.LightingDevice;
import com.tuya.smart.lighting.sdk.impl.LightingDeviceManager;
import com.tuya.smart.lighting.sdk.impl.LightingGateway;

@TuyaComponentsService(ITuyaLightingDevicePlugin.class)
public class TuyaLightingDevicePlugin extends AbstractComponentService implements ITuyaLightingDevicePlugin {

    /**
     * No setup happens at init, and dependencies declares nothing.
     */
    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    /**
     * No caching: repeated calls with the same id return separate objects.
     */
    @Override
    public ILightingDevice newDeviceInstance(String deviceId) {
        return new LightingDevice(deviceId);
    }

    @Override
    public ILightingGateway newGatewayInstance(String deviceId) {
        return new LightingGateway(deviceId);
    }

    @Override
    public ILightingDeviceManager getDeviceManager() {
        return LightingDeviceManager.getInstance();
    }

    @Override
    public ITuyaDevConverterManager getDevConverterManager() {
        return TuyaDevConverterManager.getInstance();
    }
}
