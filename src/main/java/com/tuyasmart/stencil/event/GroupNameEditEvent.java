package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.GroupNameEditEventModel;

/**
 * Subscriber of GroupNameEditEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface GroupNameEditEvent {
    void onEvent(GroupNameEditEventModel model);
}
