package com.calverex.smart.home.sdk.api;

import com.calverex.smart.interior.device.bean.DeviceRespBean;

import java.util.List;

/**
 * Cache of group sub-device data keyed by group ID; clear(groupId) drops one group, while clear()
 * drops every group.
 */
public interface IThingGroupPackCacheManager {
    /**
     * 加入分组子设备数据
     * @param groupId 分组id
     * @param subDevices 子设备列表
     */
    public void addSubDevices(String groupId, List<? extends DeviceRespBean> subDevices);

    /**
     * 获取分组子设备数据
     * @param groupId 分组id
     * @return 分组子设备数据
     */
    public List<? extends DeviceRespBean> getSubDevices(String groupId);

    /**
     * 清理指定分组子设备数据
     * @param groupId 分组id
     */
    public void clear(String groupId);

    /**
     * 清理所有分组子设备数据
     */
    public void clear();
}
