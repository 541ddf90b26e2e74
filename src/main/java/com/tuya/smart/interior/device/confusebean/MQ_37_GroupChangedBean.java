package com.tuya.smart.interior.device.confusebean;

/**
 * Push protocol 37: a group was changed; mode 0 dismissed, 2 its information changed.
 */
public class MQ_37_GroupChangedBean {
    private long groupId;
    private int mode;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
