/*
 * Group-pack change callbacks: only an addition receives the full GroupPackBean, while updates,
 * removals and renames receive just the pack ID string.
 */
package com.calverex.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.GroupPackBean;

public interface ILightingGroupPackListener {
    void onGroupPackAdded(GroupPackBean groupPackBean);
    void onGroupPackUpdated(String groupPackId);
    void onGroupPackRemoved(String groupPackId);
    void onGroupPackRenamed(String groupPackId, String name);
}
