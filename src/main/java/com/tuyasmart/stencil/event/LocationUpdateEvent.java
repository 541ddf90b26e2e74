package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.LocationEventModel;

/**
 * Subscriber of LocationEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface LocationUpdateEvent {
    void onEvent(LocationEventModel model);
}
