package com.tuya.smart.panel.base.event;

/**
 * Hears automation changes on the event bus.
 */
public interface SceneAutoEvent {

    void onEvent(SceneAutoEventModel model);
}
