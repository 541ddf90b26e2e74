/*
 * Answers the personal-center component lookup with TuyaHomeSdk's single shared push object, so
 * calls through this plugin and calls through TuyaHomeSdk.getPushInstance reach the same ITuyaPush
 * instance.
 */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.sdk.api.ITuyaPush;

/**
 * Serves the account's push settings as the ITuyaPersonalCenterPlugin component.
 */
@TuyaComponentsService(ITuyaPersonalCenterPlugin.class)
public class TuyaPersonalCenterPlugin extends AbstractComponentService implements ITuyaPersonalCenterPlugin {

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public ITuyaPush getPushInstance() {
        return TuyaHomeSdk.getPushInstance();
    }
}
