package com.tuya.smart.lighting.sdk.api;

/**
 * 设备组变化监听
 */
public interface IDeviceGroupJoinListener {
    /**
     * 设备添加到默认组 导致组信息变化
     *
     * @param groupId   分组ID
     * @param deviceIds 设备ID列表
     */
    void onJoinGroupSuccess(long groupId, String[] deviceIds);
}
