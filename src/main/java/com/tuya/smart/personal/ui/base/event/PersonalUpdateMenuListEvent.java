package com.tuya.smart.personal.ui.base.event;

/**
 * Hears that the personal centre's menu rows must be rebuilt.
 */
public interface PersonalUpdateMenuListEvent {
    void onEvent(PersonalUpdateMenuListEventModel eventModel);
}
