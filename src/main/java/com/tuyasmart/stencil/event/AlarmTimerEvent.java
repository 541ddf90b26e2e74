package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.AlarmTimerEventModel;

/**
 * Subscriber of AlarmTimerEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface AlarmTimerEvent {
    void onEvent(AlarmTimerEventModel model);
}
