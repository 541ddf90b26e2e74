/*
 * Registers this class as the component service for the lighting personal plugin interface. Its
 * dependencies and init hooks do nothing, and callers get the shared system alarm object from it.
 */
package com.tuya.sdk.personal;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.personal.presenter.LightingSysAlarm;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaLightingPersonalPlugin;
import com.tuya.smart.sdk.api.ILightingSysAlarm;

/**
 * @Description Lighting personal module plugin
 */
@TuyaComponentsService(ITuyaLightingPersonalPlugin.class)
/* package */class TuyaLightingPersonalPlugin extends AbstractComponentService implements ITuyaLightingPersonalPlugin {


    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application application) {

    }

    @Override
    public ILightingSysAlarm getSysAlarmInstance() {
        // Returns the lazily created singleton, so every caller of this plugin shares one alarm
        // object and one SysAlarmBusiness.
        return LightingSysAlarm.getInstance();
    }
}
