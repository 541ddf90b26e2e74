/*
 * Component service registered under ITuyaLightingUserPlugin through the annotation. It hands out
 * the lighting user object from TuyaLightingUser.getInstance(). init and dependencies do nothing,
 * so their call order does not matter.
 */
package com.tuya.smart.lighting.user;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingUser;
import com.tuya.smart.lighting.user.impl.TuyaLightingUser;

@TuyaComponentsService(ITuyaLightingUserPlugin.class)
public class TuyaLightingUserPlugin extends AbstractComponentService implements ITuyaLightingUserPlugin {

    @Override
    public void init(Application app) {

    }

    @Override
    public ILightingUser getUserInstance() {
        return TuyaLightingUser.getInstance();
    }

    @Override
    public void dependencies() {
    }

}
