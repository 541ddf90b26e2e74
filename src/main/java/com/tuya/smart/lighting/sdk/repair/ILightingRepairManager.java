/*
 * Declares the gid-scoped repair operations: listing fault types, paging through repair orders,
 * creating an order for a device and reading a device's configuration. Each reports through an
 * ITuyaResultCallback, and createRepairOrder's result is a plain String.
 */
package com.tuya.smart.lighting.sdk.repair;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean;

import java.util.ArrayList;

public interface ILightingRepairManager {
    /**
     * 获取报修类型
     */
    void getRepairFaultTypeList(long gid, final ITuyaResultCallback<ArrayList<RepairFaultTypeBean>> callback);

    /**
     * 获取报修工单列表
     */
    void getRepairList(long gid, int offset, int limit, int type, final ITuyaResultCallback<RepairListBean> callback);

    /**
     * 创建报修工单
     */
    void createRepairOrder(long gid, String devId, String ticketContent, String ticketPic, String problemClassification, final ITuyaResultCallback<String> callback);

    /**
     * 获取设备配置信息
     */
    void getDeviceConfigInfo(long gid, String devId, final ITuyaResultCallback<DeviceConfigInfoBean> callback);
}
