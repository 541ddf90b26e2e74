package com.tuya.smart.android.base.event;

/**
 * Subscriber of the SDK event bus for changes of the phone's network.
 */
public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel model);
}
