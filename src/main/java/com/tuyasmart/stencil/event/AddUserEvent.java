package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.AddUserEventModel;

/**
 * Subscriber of AddUserEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface AddUserEvent {
    void onEvent(AddUserEventModel model);
}
