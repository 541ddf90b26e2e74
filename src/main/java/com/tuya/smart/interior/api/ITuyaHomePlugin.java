/*
 * Home component access: the home data and home managers, the home cache and relation cache,
 * lighting area cache handling, and one home's handle.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

public interface ITuyaHomePlugin {
    ITuyaHomeDataManager getDataInstance();

    ITuyaHomeManager getHomeManagerInstance();

    /**
     * homeId picks the home that the handle works on.
     */
    ITuyaHome newHomeInstance(long homeId);

    ITuyaHomeCache getHomeCache();

    IHomeCacheManager getRelationInstance();

    ITuyaLightingAreaCacheDisposeManager getAreaCacheDisposeManager();
}
