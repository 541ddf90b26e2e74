/*
 * Listener contract for the search-page refresh event that
 * SceneEventSender.sendSearchFragmentUpdate posts.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.ManualAndSmartSearchFragmentUpdateDataEventModel;

public interface SceneSearchFragmentUpdateDataEvent {
    void onEvent(ManualAndSmartSearchFragmentUpdateDataEventModel manualAndSmartSearchFragmentUpdateDataEventModel);
}
