package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.PageCloseEventModel;

/**
 * Subscriber of PageCloseEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface PageCloseEvent {
    void onEvent(PageCloseEventModel model);
}
