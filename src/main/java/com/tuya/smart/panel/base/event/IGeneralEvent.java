package com.tuya.smart.panel.base.event;

/**
 * Hears general panel events on the event bus.
 */
public interface IGeneralEvent {

    void onEvent(GeneralEventModel model);
}
