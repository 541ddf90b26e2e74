/*
 * Listener with one onEvent callback taking a SceneModifyFunctionEventModel.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.SceneModifyFunctionEventModel;

public interface SceneModifyFunctionEvent {
    void onEvent(SceneModifyFunctionEventModel model);
}
