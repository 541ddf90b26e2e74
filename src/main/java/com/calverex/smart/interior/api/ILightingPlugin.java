package com.calverex.smart.interior.api;

import com.calverex.smart.lighting.sdk.api.IAreaReleationManager;
import com.calverex.smart.lighting.sdk.api.IThingAreaCache;
import com.calverex.smart.sdk.api.area.IThingLightingAreaCacheDisposeManager;

/**
 * Groups three area accessors. The dispose manager type comes from the general SDK area package,
 * not the lighting package.
 */
public interface ILightingPlugin {

    /**
     * Get area level cache instance
     */
    IThingAreaCache getAreaCacheInstance();

    /**
     * Get area level cache management instance
     */
    IThingLightingAreaCacheDisposeManager getAreaDisposeInstance();

    /**
     * Get area relation management instance
     */
    IAreaReleationManager getAreaReleationManagerInstance();
}
