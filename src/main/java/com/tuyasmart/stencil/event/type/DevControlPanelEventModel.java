package com.tuyasmart.stencil.event.type;

import android.os.Bundle;

/**
 * Asks to open the control panel of the device with this id, with what the panel is opened with.
 */
public class DevControlPanelEventModel {
    private String devId;
    private Bundle extraInfo;

    public DevControlPanelEventModel(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
