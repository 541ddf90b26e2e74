package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.SceneListModifyEventModel;

/**
 * Subscriber of SceneListModifyEventModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface SceneListModifyEvent {
    void onEvent(SceneListModifyEventModel model);
}
