/*
 * Registers the lighting combo service with the component framework; it declares no dependencies,
 * does no startup work, and hands out the shared TuyaLightingCombo singleton.
 */
package com.tuya.smart.lighting.sdk.combo;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ILightingComboPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingCombo;
import com.tuya.smart.lighting.sdk.combo.impl.TuyaLightingCombo;

@TuyaComponentsService(ILightingComboPlugin.class)
public class TuyaLightingComboPlugin extends AbstractComponentService implements ILightingComboPlugin {
    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application application) {

    }

    @Override
    public ILightingCombo getLightingComboInstance() {
        // Every call returns the same lazily built instance.
        return TuyaLightingCombo.getInstance();
    }


}
