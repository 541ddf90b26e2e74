package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.ScanEventModel;

/**
 * Subscriber of ScanEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface ScanEvent {
    void onEvent(ScanEventModel model);
}
