package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Works on the group pack this instance is bound to; no method takes a pack ID. Paging is not
 * uniform: getDevicesInGroupPack takes an int offset, getAvailableDevices2JoinGroupPack an int
 * pageNo, and both take the page size as a String. The two getAvailableDevices2JoinGroupPack
 * overloads differ only by the extra token. editPackedGroup applies additions and removals in one
 * call, reporting through a transfer listener rather than a result callback.
 */
public interface ILightingGroupPack {

    /**
     * 获取当前所在的组包详情
     * @param onResult
     */
    void getPackedGroupInfo(ITuyaResultCallback<GroupPackBean> onResult);

    /**
     * 获取当前所在的组包的灯组列表
     * @param onResult
     */
    void getChildrenGroupBeans(ITuyaResultCallback<List<GroupBean>> onResult);

    /**
     * 重命名组包
     * @param name
     * @param onResult
     */
    void renamePackedGroup(String name, IResultCallback onResult);

    /**
     * 解散组包
     * @param onResult
     */
    void dismiss(IResultCallback onResult);

    // 加入组包设备列表
    void getDevicesInGroupPack(int offset, String limit, ITuyaResultCallback<GroupDeviceListRespBean> onResult);

    /**
     * 编辑组包内设备
     * @param addGroupDevs
     * @param removeGroupDevs
     * @param callback
     */
    void editPackedGroup(
            List<ComplexDeviceBean> addGroupDevs, List<ComplexDeviceBean> removeGroupDevs,
            DefaultDeviceTransferListener callback
    );

    /**
     * 根据跳转区域获取可用的设备(灯组、模组)
     * @param appId
     * @param filter
     * @param pageNo
     * @param pageSize
     * @param onResult
     */
    void getAvailableDevices2JoinGroupPack(long appId, String filter, int pageNo, String pageSize, ITuyaResultCallback<GroupDeviceListRespBean> onResult);

    /**
     *
     * @param appId
     * @param token
     * @param filter
     * @param pageNo
     * @param pageSize
     * @param onResult
     */
    void getAvailableDevices2JoinGroupPack(long appId, String token, String filter, int pageNo, String pageSize, ITuyaResultCallback<GroupDeviceListRespBean> onResult);

    /**
     * 获取Mesh设备的成员变化
     * @param memberIds
     * @param removeIds
     * @param callback
     */
    void updateDevicesByIds(List<String> memberIds, List<String> removeIds, ITuyaResultCallback<DeviceTaskResultBean> callback);

    /**
     * 获取组包设备类型
     * @param onResult
     */
    void getDeviceType(long appId, ITuyaResultCallback<ArrayList<GroupPackDevTypeBean>> onResult);

    /**
     * 组包排序
     * @param sortParams
     * @param onResult
     */
    void groupSort(long appId, List<GroupSortBean> sortParams, ITuyaResultCallback<Boolean> onResult);
}
