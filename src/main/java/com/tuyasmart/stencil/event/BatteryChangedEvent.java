package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.BatteryEventModel;

/**
 * Subscriber of BatteryEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface BatteryChangedEvent {
    void onEvent(BatteryEventModel model);
}
