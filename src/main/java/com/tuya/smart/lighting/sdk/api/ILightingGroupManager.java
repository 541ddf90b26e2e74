package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.impl.DefaultGroupChangeObserver;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * 定义操作组的接口
 *
 */
public interface ILightingGroupManager {

    /**
     * 创建灯组<br/>
     *
     * @param homeId  家庭ID
     * @param areaId  区域ID
     * @param name    灯组名称
     * @param devices 设备列表<br/>
     *                备注：灯组与设备类型需满足以下任意一种情况：<br/>
     *                灯组：WiFi、蓝牙Mesh(没网关)<br/>
     *                灯组：Zigbee、Zigbee(有网关)、蓝牙Mesh(有网关)<br/>
     */
    void createZigBeeGroup(long homeId, long areaId, String name, List<ComplexDeviceBean> devices, DefaultDeviceTransferListener callback);

    /**
     * Creates a Mesh group that runs through a gateway. By the pairing rule in createZigBeeGroup's
     * doc, a gateway Mesh group sits with the Zigbee kinds, so its devices must come from that set
     * and not from Wi-Fi or gateway-less Mesh. There is no return value; progress and outcome
     * arrive only through the transfer listener.
     */
    void createMeshGroupByGateway(long homeId, long areaId, String name, List<ComplexDeviceBean> devices, DefaultDeviceTransferListener callback);

    /**
     * 编辑灯组<br/>
     *
     * @param homeId    家庭ID
     * @param areaId    区域ID
     * @param groupId   原灯组ID
     * @param addDevs   要添加的设备列表
     * @param delDevs   要删除的设备列表<br/>
     *                  备注：灯组与设备类型需满足以下任意一种情况：<br/>
     *                  灯组：WiFi、蓝牙Mesh(没网关)<br/>
     *                  灯组：Zigbee、Zigbee(有网关)、蓝牙Mesh(有网关)<br/>
     */
    void editZigBeeGroup(long homeId, long areaId, long groupId, List<ComplexDeviceBean> addDevs, List<ComplexDeviceBean> delDevs
            , DefaultDeviceTransferListener callback);

    /**
     * Gateway Mesh counterpart of editZigBeeGroup. addDevs and delDevs both apply to the existing
     * groupId in one call, and both lists must keep the same pairing rule as creation. For
     * gateway-less Mesh groups use editWifiGroup's sibling, editMeshGroupWithoutGateway, which is
     * deprecated.
     */
    void editMeshGroupByGateway(long homeId, long areaId, long groupId, List<ComplexDeviceBean> addDevs, List<ComplexDeviceBean> delDevs, DefaultDeviceTransferListener callback);

    /**
     * 创建灯组<br/>
     *
     * @param homeId  家庭ID
     * @param areaId  区域ID
     * @param name    灯组名称
     * @param devices 设备列表<br/>
     *                备注：灯组与设备类型需满足以下任意一种情况：<br/>
     *                    灯组：WiFi、蓝牙Mesh(没网关)<br/>
     *                    灯组：Zigbee、Zigbee(有网关)、蓝牙Mesh(有网关)<br/>
     *
     */
    void createWifiGroup(long homeId, long areaId, String name, List<ComplexDeviceBean> devices, DefaultDeviceTransferListener callback);

    /**
     * 创建Mesh灯组(无网关)<br/>
     *
     * @param homeId  家庭ID
     * @param areaId  区域ID
     * @param name    灯组名称
     * @param devices 设备列表<br/>
     *                备注：灯组与设备类型需满足以下任意一种情况：<br/>
     *                灯组：WiFi、蓝牙Mesh(没网关)<br/>
     *                灯组：Zigbee、Zigbee(有网关)、蓝牙Mesh(有网关)<br/>
     */
    void createMeshGroupWithoutGateway(long homeId, long areaId, String name, List<ComplexDeviceBean> devices, DefaultDeviceTransferListener callback);

    /**
     * 编辑WiFi组
     *
     * @param homeId
     * @param areaId
     * @param groupId
     * @param addDevs
     * @param delDevs
     * @param callback
     */
    void editWifiGroup(long homeId, long areaId, long groupId, List<ComplexDeviceBean> addDevs, List<ComplexDeviceBean> delDevs,
                       DefaultDeviceTransferListener callback);

    /**
     * 编辑mesh组无网关
     *
     * @param homeId
     * @param areaId
     * @param groupId
     * @param addDevs
     * @param delDevs
     * @param callback
     */
    @Deprecated
    void editMeshGroupWithoutGateway(long homeId, long areaId, long groupId, List<ComplexDeviceBean> addDevs, List<ComplexDeviceBean> delDevs,
                                     DefaultDeviceTransferListener callback);

    /**
     * 获取家庭下的组设备列表
     *
     * @param homeId
     * @param groupId
     * @param meshId
     * @param dpId
     * @param callback
     */
    void getGroupDeviceList(long homeId, long groupId, String meshId, String dpId, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    /**
     * 获取组详情
     *
     * @param homeId
     * @param groupId
     * @param callback
     */
    void getGroupInfo(long homeId, long groupId, ITuyaResultCallback<GroupBean> callback);

    /**
     * 注册观察者
     *
     * @param observer
     */
    void registerObserver(DefaultGroupChangeObserver observer);

    /**
     * 注销观察者
     *
     * @param observer
     */
    void unregisterObserver(DefaultGroupChangeObserver observer);

    /**
     * 组信息变更通知(用于组内温度和亮度更新时通知观察组刷新数据)
     *
     * @param groupId
     */
    void fireGroupInfoChanged(long groupId);
}
