package com.tuya.smart.activator.ui.kit.eventbus.model;

import java.util.List;

/**
 * Asks the pairing screens named in actionList (e.g. "activity_wifi_choose") to close; "close_all"
 * names them all.
 */
public class ActivityCloseEventModel {
    private final List<String> actionList;

    public ActivityCloseEventModel(List<String> actionList) {
        this.actionList = actionList;
    }

    public List<String> getActionList() {
        return actionList;
    }
}
