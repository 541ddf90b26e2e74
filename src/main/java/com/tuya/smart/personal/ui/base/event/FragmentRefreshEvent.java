package com.tuya.smart.personal.ui.base.event;

/**
 * Hears that the personal centre's page must be redrawn.
 */
public interface FragmentRefreshEvent {
    void onEvent(FragmentRefreshModel event);
}
