/*
 * Serves the lighting component service by handing out area helpers. The area cache and area
 * relation manager come from their own singletons. The area-dispose manager is fetched from the
 * home plugin service on each call. The lifecycle hooks are empty, so the getters need no setup
 * call first.
 */
package com.tuya.smart.lighting.sdk.plugin;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;
import com.tuya.smart.lighting.sdk.api.ITuyaAreaCache;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaCache;
import com.tuya.smart.lighting.sdk.presenter.TuyaAreaRelationManager;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

@TuyaComponentsService(ILightingPlugin.class)
public class LightingPlugin extends AbstractComponentService implements ILightingPlugin {
    @Override
    public ITuyaAreaCache getAreaCacheInstance() {
        return TuyaAreaCache.getInstance();
    }

    @Override
    public IAreaReleationManager getAreaReleationManagerInstance() {
        return TuyaAreaRelationManager.getInstance();
    }

    @Override
    public ITuyaLightingAreaCacheDisposeManager getAreaDisposeInstance() {
        // Looked up through PluginManager on every call rather than kept in a field, so the result
        // depends on the home plugin registered at call time.
        return PluginManager.service(ITuyaHomePlugin.class).getAreaCacheDisposeManager();
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public void onDestroy() {

    }
}
