/*
 * Listener with one callback, onEventMainThread, taking a CoverUpdateModel.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.CoverUpdateModel;

public interface UpdateEvent {
    void onEventMainThread(CoverUpdateModel model);
}
