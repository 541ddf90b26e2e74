/*
 * Reads an area's OTA status as a plain string through a callback.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public interface ILightingOTAGroup {
    void getOtaStatus(long areaId, IThingResultCallback<String> result);
}
