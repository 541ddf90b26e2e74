/*
 * Looks up a group's name and key by its long ID, and assigns a list of feature groups to a string
 * node ID.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.lighting.sdk.bean.group.LightingFeatureGroupBean;

import java.util.List;

public interface ILightingGroupManager {
    String getGroupName(long groupId);
    String getGroupKey(long groupId);
    void setGroupFeatures(String nodeId, List<LightingFeatureGroupBean> nodes);
}
