/*
 * Answers the home-side component lookups with TuyaHomeSdk's shared data and home managers, a new
 * home object per id, and the relation and lighting-area cache singletons. It keeps no state of
 * its own; getDataInstance and getHomeCache return the same object viewed through two interfaces.
 */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.cache.TuyaLightingAreaCacheDisposeManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.interior.api.ITuyaHomeCache;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

/**
 * Serves the homes of the home SDK as the ITuyaHomePlugin component.
 */
@TuyaComponentsService(ITuyaHomePlugin.class)
public class TuyaHomePlugin extends AbstractComponentService implements ITuyaHomePlugin {

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public ITuyaHomeDataManager getDataInstance() {
        return TuyaHomeSdk.getDataInstance();
    }

    @Override
    public ITuyaHomeManager getHomeManagerInstance() {
        return TuyaHomeSdk.getHomeManagerInstance();
    }

    @Override
    public ITuyaHome newHomeInstance(long homeId) {
        // Each call builds a new TuyaHome, so two calls with the same id give two distinct
        // objects.
        return TuyaHomeSdk.newHomeInstance(homeId);
    }

    @Override
    public ITuyaHomeCache getHomeCache() {
        // The cast succeeds only while the data manager built in TuyaHomeSdk implements
        // ITuyaHomeCache; otherwise every call throws ClassCastException.
        return (ITuyaHomeCache) TuyaHomeSdk.getDataInstance();
    }

    @Override
    public IHomeCacheManager getRelationInstance() {
        return TuyaHomeRelationCacheManager.getInstance();
    }

    @Override
    public ITuyaLightingAreaCacheDisposeManager getAreaCacheDisposeManager() {
        return TuyaLightingAreaCacheDisposeManager.getInstance();
    }
}
