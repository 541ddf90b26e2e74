/*
 * Callback for receiving an area-sync notification carrying an AreaSyncModel.
 */
package com.tuya.smart.lighting.homepage.base.module.event;

public interface AreaSyncEvent {
    void onEvent(AreaSyncModel model);
}
