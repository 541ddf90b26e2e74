/*
 * Listener with one onEvent callback taking an EventSceneZigbeeModel.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.EventSceneZigbeeModel;

public interface ZigbeeValidateEvent {
    void onEvent(EventSceneZigbeeModel model);
}
