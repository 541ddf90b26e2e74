/*
 * Listener with one onEvent callback taking an AddSceneNoticeTaskventModel.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.AddSceneNoticeTaskventModel;

public interface AddSceneNoticeTaskEvent {
    void onEvent(AddSceneNoticeTaskventModel model);
}
