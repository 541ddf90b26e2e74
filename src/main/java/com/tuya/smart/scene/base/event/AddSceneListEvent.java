/*
 * Listener with one onEvent callback taking an AddSceneListTaskEventModel.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.AddSceneListTaskEventModel;

public interface AddSceneListEvent {
    void onEvent(AddSceneListTaskEventModel model);
}
