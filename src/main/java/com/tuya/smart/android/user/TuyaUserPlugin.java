/*
 * Hands out whatever TuyaHomeSdk.getUserInstance returns; init and dependencies are empty.
 */
package com.tuya.smart.android.user;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.sdk.api.ITuyaUser;

/**
 * Serves the account of the app as the ITuyaUserPlugin component.
 */
@TuyaComponentsService(ITuyaUserPlugin.class)
public class TuyaUserPlugin extends AbstractComponentService implements ITuyaUserPlugin {

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public ITuyaUser getUserInstance() {
        // Looked up on each call and not kept in a field.
        return TuyaHomeSdk.getUserInstance();
    }
}
