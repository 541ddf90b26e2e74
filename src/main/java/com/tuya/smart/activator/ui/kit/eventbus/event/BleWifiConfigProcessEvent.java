package com.tuya.smart.activator.ui.kit.eventbus.event;

/**
 * Told, on the SDK event bus, the result of a Bluetooth + Wi-Fi device's pairing.
 */
public interface BleWifiConfigProcessEvent {
    void onEvent(ConfigProcessEventModel model);
}
