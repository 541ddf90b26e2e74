package com.tuya.smart.activator.bind.success.bean;

/**
 * A device put into (checked) or taken out of a room on the bind-success page.
 */
public class DeviceBaseBean {
    private final String devId;
    private final long roomId;
    private final boolean checked;

    public DeviceBaseBean(String devId, long roomId, boolean checked) {
        this.devId = devId;
        this.roomId = roomId;
        this.checked = checked;
    }

    public String getDevId() {
        return devId;
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isChecked() {
        return checked;
    }
}
