package com.tuya.smart.activator.ui.kit.eventbus.event;

import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSwitchFragmentEventModel;

/**
 * Told, on the SDK event bus, that a pairing page moves on (TuyaConfigEventSender.sendDevConfigChangePage).
 */
public interface DevConfigChangeFragmentEvent {
    void onEventMainThread(DevConfigSwitchFragmentEventModel model);
}
