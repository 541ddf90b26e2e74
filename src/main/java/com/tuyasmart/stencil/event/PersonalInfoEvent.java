package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.PersonalInfoEventModel;

/**
 * Subscriber of PersonalInfoEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface PersonalInfoEvent {
    void onEvent(PersonalInfoEventModel model);
}
