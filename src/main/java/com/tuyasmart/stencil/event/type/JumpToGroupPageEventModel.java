package com.tuyasmart.stencil.event.type;

/**
 * Asks to open the page of the group with this id.
 */
public class JumpToGroupPageEventModel {
    private long groupId;

    public JumpToGroupPageEventModel(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
