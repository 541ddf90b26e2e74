/*
 * Listener with one callback, onEventMainThread, taking a SceneTaskRefreshModel.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.SceneTaskRefreshModel;

public interface SceneTaskRefreshEvent {
    void onEventMainThread(SceneTaskRefreshModel model);
}
