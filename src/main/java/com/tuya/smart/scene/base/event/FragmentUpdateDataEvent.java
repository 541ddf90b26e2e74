/*
 * Listener with one onEvent callback taking a FragmentUpdateDataEventModel.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.FragmentUpdateDataEventModel;

public interface FragmentUpdateDataEvent {
    void onEvent(FragmentUpdateDataEventModel model);
}
