package com.tuya.smart.interior.device.confusebean;

/**
 * Push protocol 47: new data point values of a group, or of a whole area when groupId is 0.
 */
public class MQ_47_GroupDpsUpdateBean {
    private long groupId;
    private long areaId;
    private String dp;
    private boolean fromCloud;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setFromCloud(boolean fromCloud) {
        this.fromCloud = fromCloud;
    }
}
