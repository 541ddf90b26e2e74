/*
 * Stores a group, and reads one back by its long group id.
 */
package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.bean.GroupBean;

/**
 * The loaded groups.
 */
public interface ITuyaGroupCache {
    void addGroup(GroupBean group);

    GroupBean getGroupBean(long groupId);
}
