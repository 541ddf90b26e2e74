package com.tuya.smart.activator.ui.body.eventbus.event;

import com.tuya.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel;

/**
 * Told, on the SDK event bus, which pairing screens are to close (TuyaConfigEventSender).
 */
public interface ActivityCloseEvent {
    void onEvent(ActivityCloseEventModel event);
}
