/*
 * Publishes a dps string to an area and reports the result through IResultCallback; onDestroy is
 * its lifecycle hook.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface IAreaControlManager {
    void onDestroy();

    void publish(String dps, IResultCallback iResultCallback);
}
