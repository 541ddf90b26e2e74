package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.ShareNewEventModel;

/**
 * Subscriber of ShareNewEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface ShareNewEvent {
    void onEvent(ShareNewEventModel model);
}
