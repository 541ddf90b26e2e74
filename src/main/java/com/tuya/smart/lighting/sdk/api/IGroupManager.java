package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.network.Business;

import java.util.List;

/**
 * 设备组相关
 * @see IAreaControlManager
 */
@Deprecated
public interface IGroupManager {


    /**
     * devId is an array of device ids that join the group given by groupId.
     */
    @Deprecated
    void fireDevGroupJoin(long groupId, String[] devId);

    /**
     * SigMesh 协议分组 添加设备时 需要过滤不同的Mesh type
     *
     * @param handle          handle
     * @param deviceBeanJsons 设备列表
     */
    void filterMeshDevices(long groupId, long handle, List<String> deviceBeanJsons, Business.ResultListener listener);


    /**
     * @param listener IDeviceGroupJoinListener
     */
    void registerGroupJoinListener(IDeviceGroupJoinListener listener);

    /**
     * @param listener IDeviceGroupJoinListener
     */
    void unRegisterGroupJoinListener(IDeviceGroupJoinListener listener);


    /**
     * This drops every registered join listener at once, not only the caller's own listener.
     */
    void removeAllGroupJoinListener();
}
