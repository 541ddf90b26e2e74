package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.PlaceChooseEventModel;

/**
 * Subscriber of PlaceChooseEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface PlaceChooseEvent {
    void onEvent(PlaceChooseEventModel model);
}
