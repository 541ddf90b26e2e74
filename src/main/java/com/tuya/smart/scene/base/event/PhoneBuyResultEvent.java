/*
 * Listener with one onEvent callback taking a PhoneBuyResultModel.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.PhoneBuyResultModel;

public interface PhoneBuyResultEvent {
    void onEvent(PhoneBuyResultModel model);
}
