/*
 * Plugin contract whose only method returns the lighting region manager used for region data.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.lighting.sdk.api.ILightingRegionManager;

public interface IThingLightingConfigPlugin {

    /**
     * Region model
     */
    ILightingRegionManager getRegionManager();

}
