package com.tuya.smart.interior.event;

/**
 * Subscriber of the SDK event bus for a device's online state changes.
 */
public interface DevUpdateEvent {
    void onEventMainThread(DevUpdateEventModel model);
}
