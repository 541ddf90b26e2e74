package com.tuya.smart.sharedevice.bean;

import java.util.ArrayList;
import java.util.List;

/** A device of the home on the picker: its rooms, and whether it is picked to share. */
public class ShareDeviceUIBean {
    private String devId;
    private String name;
    private List<Long> roomBelongList = new ArrayList<>();
    private boolean selected;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Long> getRoomBelongList() {
        return roomBelongList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
