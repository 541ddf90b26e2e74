/*
 * Component service registered for ILightingAreaPlugin that hands out lighting area objects. Each
 * call to newAreaInstance builds a fresh area for the given group and home ids. The area manager
 * and observer manager come from their shared single instances, and init and dependencies do
 * nothing.
 */
package com.tuya.smart.lighting.sdk.area;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.ILightingAreaManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.area.impl.TuyaLightingArea;
import com.tuya.smart.lighting.sdk.area.impl.TuyaLightingAreaManager;
import com.tuya.smart.lighting.sdk.area.manager.LightingAreaObserverManager;

@TuyaComponentsService(ILightingAreaPlugin.class)
public class TuyaLightingAreaPlugin extends AbstractComponentService implements ILightingAreaPlugin{
    @Override
    public ILightingArea newAreaInstance(long groupId, long homeId) {
        return new TuyaLightingArea(groupId, homeId);
    }

    @Override
    public ILightingAreaManager getAreaManager() {
        return TuyaLightingAreaManager.getInstance();
    }

    @Override
    public ILightingAreaObserverManager getAreaObserverManager() {
        return LightingAreaObserverManager.getInstance();
    }

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }
}
