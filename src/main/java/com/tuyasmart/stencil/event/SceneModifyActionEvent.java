package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.SceneModifyActionEventModel;

/**
 * Subscriber of SceneModifyActionEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface SceneModifyActionEvent {
    void onEvent(SceneModifyActionEventModel model);
}
