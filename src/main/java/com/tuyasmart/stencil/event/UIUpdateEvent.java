package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.UIUpdateEventModel;

/**
 * Subscriber of UIUpdateEventModel on the SDK event bus; it gets the event on the main thread.
 */
public interface UIUpdateEvent {
    void onEventMainThread(UIUpdateEventModel model);
}
