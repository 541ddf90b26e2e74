/*
 * Implements the power plugin declared for ITuyaLightingPowerPlugin by the annotation. Each
 * request builds a new LightingEnergy or PowerModel, and the class keeps no state of its own.
 */
package com.tuya.smart.lighting.sdk;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.lighting.sdk.model.LightingEnergy;
import com.tuya.smart.lighting.sdk.model.PowerModel;
import com.tuya.smart.lighting.sdk.power.ILightingEnergy;
import com.tuya.smart.lighting.sdk.power.ITuyaLightingPowerPlugin;

@TuyaComponentsService(ITuyaLightingPowerPlugin.class)
public class TuyaLightingPowerPlugin extends AbstractComponentService implements ITuyaLightingPowerPlugin {

    /**
     * Empty because the plugin keeps no state to set up at startup.
     */
    @Override
    public void init(Application application) {
    }

    @Override
    public ILightingEnergy newEnergyInstance() {
        return new LightingEnergy();
    }

    @Override
    public ILightingPower newPowerBusinessInstance() {
        return new PowerModel();
    }

    @Override
    public void dependencies() {
    }
}
