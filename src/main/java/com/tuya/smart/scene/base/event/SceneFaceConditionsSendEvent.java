/*
 * Listener with one onEvent callback taking a SceneFaceConditionsSendModel.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.SceneFaceConditionsSendModel;

public interface SceneFaceConditionsSendEvent {
    void onEvent(SceneFaceConditionsSendModel model);
}
