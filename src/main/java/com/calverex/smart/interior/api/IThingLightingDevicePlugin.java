/*
 * Deprecated plugin contract whose single getter returns the lighting device manager object.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.lighting.sdk.api.ILightingDeviceManager;

@Deprecated
public interface IThingLightingDevicePlugin {

    /**
     * Device model
     */
    @Deprecated
    ILightingDeviceManager getDeviceManager();

}
