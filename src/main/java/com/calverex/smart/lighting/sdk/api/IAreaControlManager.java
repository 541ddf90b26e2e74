/*
 * Syncs an area's devices, reporting through IResultCallback; onDestroy is its teardown call.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IAreaControlManager {
    /**
     * The area ID is a String here, while most of the area APIs use a long.
     */
    void syncAreaDevices(String areaId, IResultCallback callback);
    void onDestroy();
}
