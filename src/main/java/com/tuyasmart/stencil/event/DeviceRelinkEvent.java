package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.DevRelinkEventModel;

/**
 * Subscriber of DevRelinkEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface DeviceRelinkEvent {
    void onEvent(DevRelinkEventModel model);
}
