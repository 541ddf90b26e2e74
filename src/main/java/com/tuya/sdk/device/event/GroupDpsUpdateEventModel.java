package com.tuya.sdk.device.event;

/**
 * Posted on the SDK's event bus when the cloud pushes new data point values of a group.
 */
public class GroupDpsUpdateEventModel {
    private final long groupId;
    private final String dps;

    public GroupDpsUpdateEventModel(long groupId, String dps) {
        this.groupId = groupId;
        this.dps = dps;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getDps() {
        return dps;
    }
}
