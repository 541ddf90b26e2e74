/*
 * Group-pack operations: fetching a GroupPackBean, querying group devices and device types, moving
 * complex devices, sorting groups, controlling devices, and deleting or clearing packs. Query
 * results come through IThingResultCallback, clear and delete use the plain IResultCallback, and
 * the device move reports through DefaultDeviceTransferListener.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.calverex.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.calverex.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.calverex.smart.lighting.sdk.bean.group.GroupPackDevTypeBean;
import com.calverex.smart.lighting.sdk.bean.group.GroupSortBean;
import com.calverex.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public interface ILightingGroupPack {
    void getGroupPack(IThingResultCallback<GroupPackBean> result);
    /**
     * Scoped by area ID, while listGroupDevices is scoped by home ID; both return
     * GroupDeviceListRespBean.
     */
    void queryGroupDevices(long areaId, String group, String model, int scene, String name, IThingResultCallback<GroupDeviceListRespBean> result);
    /**
     * Here scene is a long, but queryGroupDevices takes it as an int.
     */
    void getDeviceTypes(long scene, IThingResultCallback<ArrayList<GroupPackDevTypeBean>> result);
    /**
     * Takes two ComplexDeviceBean lists, devices and otherDevices, and reports both through one
     * listener.
     */
    void transferComplexDevices(List<ComplexDeviceBean> devices, List<ComplexDeviceBean> otherDevices, DefaultDeviceTransferListener resultListener);
    void clearGroupPacks(IResultCallback resultCallback);
    void sortGroups(long homeId, List<GroupSortBean> groupSortBean, IThingResultCallback<Boolean> result);
    void listGroupDevices(long homeId, String keyword, String categoryId, int categoryCode, String relData, String extra, IThingResultCallback<GroupDeviceListRespBean> result);
    void deleteGroupPack(String key, IResultCallback resultCallback);
    /**
     * Device IDs and data points are passed as separate string lists.
     */
    void controlGroupDevices(List<String> devices, List<String> dataPoints, IThingResultCallback<DeviceTaskResultBean> result);
}
