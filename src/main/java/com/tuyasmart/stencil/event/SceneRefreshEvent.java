package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.SceneRefreshModel;

/**
 * Subscriber of SceneRefreshModel on the SDK event bus; it gets the event on the posting thread.
 */
public interface SceneRefreshEvent {
    void onEvent(SceneRefreshModel model);
}
