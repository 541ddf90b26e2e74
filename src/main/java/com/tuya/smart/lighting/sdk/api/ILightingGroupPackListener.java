package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.GroupPackBean;

public interface ILightingGroupPackListener {

    /**
     * 组包信息修改
     * @param groupPackId
     * @param name
     */
    void onGroupPackInfoChanged(String groupPackId, String name);

    /**
     * 组包被新增
     * @param groupPack
     */
    void onGroupPackAdded(GroupPackBean groupPack);

    /**
     * 组包解散
     * @param groupPackId
     */
    void onGroupPackDeleted(String groupPackId);

    /**
     * Carries only the pack ID, unlike onGroupPackInfoChanged, so a receiver must fetch the pack
     * again to see what changed.
     */
    void onGroupPackEdit(String groupPackId);
}
