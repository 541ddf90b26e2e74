/*
 * Group component access: one group's handle by its long id, the group cache, and a group model.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.interior.device.ITuyaGroupCache;
import com.tuya.smart.sdk.api.ITuyaGroup;

public interface ITuyaGroupPlugin {

    ITuyaGroup newGroupInstance(long groupId);

    ITuyaGroupCache getGroupCacheInstance();

    ITuyaGroupModel newGroupModelInstance();
}
