package com.tuyasmart.stencil.event.type;

/**
 * Asks to open the control panel of the device with this id.
 */
public class DevControlPanelEventModel {
    private String devId;

    public DevControlPanelEventModel(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
