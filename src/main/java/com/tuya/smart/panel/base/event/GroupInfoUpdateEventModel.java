/*
 * Event carrying one group id, fixed at construction and exposed through a getter only.
 */
package com.tuya.smart.panel.base.event;

public class GroupInfoUpdateEventModel {
    public long getGroupId() {
        return groupId;
    }

    private long groupId;

    public GroupInfoUpdateEventModel(long groupId) {
      this.groupId = groupId;
    }
}
