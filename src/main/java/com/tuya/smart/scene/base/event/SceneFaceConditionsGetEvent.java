/*
 * Listener with one onEvent callback taking a SceneFaceConditionsGetModel.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.SceneFaceConditionsGetModel;

public interface SceneFaceConditionsGetEvent {
    void onEvent(SceneFaceConditionsGetModel model);
}
