/*
 * Singleton entry point for lighting group configuration, built eagerly from the home and group
 * plugin services. Reads are delegated straight to the group model. Each create method wraps the
 * given devices in one FilterGroup and collects their non-empty device ids. It passes both to a
 * TransferDealFactory processor for a Wi-Fi, Zigbee gateway, Sig Mesh gateway or local Sig Mesh
 * group and starts it with onDeal. Edit methods first look up the existing GroupBean and stop
 * silently if it is not found, then also attach that group and the devices to delete. Observers
 * registered here are notified by fireGroupInfoChanged.
 */
package com.tuya.smart.lighting.sdk.area;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingGroupManager;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.impl.DefaultGroupChangeObserver;
import com.tuya.smart.lighting.sdk.transfer.TransferDealFactory;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 灯组配置接口
 */
public class LightingGroupManager implements ILightingGroupManager {

    //观察者数组
    private final List<DefaultGroupChangeObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Created when the class is initialised, so getInstance needs no locking and returns this one
     * instance every time.
     */
    private static final LightingGroupManager sInstance = new LightingGroupManager();

    private final ITuyaHomePlugin mITuyaHomePlugin;
    private final ITuyaGroupModel mGroupModel;

    private LightingGroupManager() {
        mITuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        ITuyaGroupPlugin itGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        mGroupModel = itGroupPlugin.newGroupModelInstance();
    }

    public static LightingGroupManager getInstance() {
        return sInstance;
    }

    @Override
    public void getGroupInfo(long homeId, long groupId, ITuyaResultCallback<GroupBean> callback) {
        // Both read methods pass their arguments and callback unchanged to the group model
        // obtained from the group plugin.
        mGroupModel.getGroupInfo(homeId, groupId, callback);
    }

    @Override
    public void getGroupDeviceList(long homeId, long groupId, String devId, String subDevId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        mGroupModel.getGroupDeviceList(homeId, groupId, devId, subDevId, callback);
    }

    @Override
    public void createWifiGroup(long homeId, long projectId, String groupName, List<ComplexDeviceBean> devices, DefaultDeviceTransferListener callback) {
        // A null device list returns without calling the callback, so the caller gets no result;
        // an empty list still goes on to the processor.
        if (devices == null) {
            return;
        }
        // Ids are taken in device order, skipping null beans and beans with an empty id, while the
        // FilterGroup keeps the full device list as given.
        List<String> lists = getDevIds(devices);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setDevices(devices);
        List<FilterGroup> filterGroupList = new ArrayList<>();
        filterGroupList.add(filterGroup);
        // The factory builds a Wi-Fi group processor from the name and ids, and onDeal starts it
        // on the single-entry filter list.
        TransferDealFactory.newWifiGroup(homeId, projectId, groupName, lists, callback).onDeal(filterGroupList);

    }

    @Override
    public void createZigBeeGroup(long homeId, long projectId, String groupName, List<ComplexDeviceBean> devices, DefaultDeviceTransferListener callback) {
        // Same flow as createWifiGroup, but the processor targets a Zigbee gateway group.
        if (devices == null) {
            return;
        }
        List<String> lists = getDevIds(devices);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setDevices(devices);
        List<FilterGroup> filterGroupList = new ArrayList<>();
        filterGroupList.add(filterGroup);
        TransferDealFactory.newZigbeeGatewayGroup(homeId, projectId, groupName, lists, callback).onDeal(filterGroupList);
    }


    @Override
    public void createMeshGroupByGateway(long homeId, long projectId, String groupName, List<ComplexDeviceBean> devices, DefaultDeviceTransferListener callback) {
        // Same flow again, for a Sig Mesh group created through a gateway.
        if (devices == null) {
            return;
        }
        List<String> lists = getDevIds(devices);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setDevices(devices);
        List<FilterGroup> filterGroupList = new ArrayList<>();
        filterGroupList.add(filterGroup);
        TransferDealFactory.newSigmeshGatewayGroup(homeId, projectId, groupName, lists, callback).onDeal(filterGroupList);
    }

    @Override
    public void createMeshGroupWithoutGateway(long homeId, long projectId, String groupName, List<ComplexDeviceBean> devices, DefaultDeviceTransferListener callback) {
        // Same flow, for a Sig Mesh group created locally without a gateway.
        if (devices == null) {
            return;
        }
        List<String> lists = getDevIds(devices);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setDevices(devices);
        List<FilterGroup> filterGroupList = new ArrayList<>();
        filterGroupList.add(filterGroup);
        TransferDealFactory.newSigmeshLocalGroup(homeId, projectId, groupName, lists, callback).onDeal(filterGroupList);


    }

    @Override
    public void editWifiGroup(long homeId, long projectId, long groupId, List<ComplexDeviceBean> devices, List<ComplexDeviceBean> deleteDevices, DefaultDeviceTransferListener callback) {
        // Looks up the group in the home plugin's relation data; an unknown id returns without
        // calling the callback.
        GroupBean groupBean = mITuyaHomePlugin.getRelationInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return;
        }
        List<String> lists = getDevIds(devices);
        FilterGroup filterGroup = new FilterGroup();
        // The existing group is attached as the target and deleteDevices are set alongside the
        // devices. Unlike the create methods, devices is not null-checked here, and getDevIds
        // turns null into an empty id list.
        filterGroup.setCanBeAddedGroup(groupBean);
        filterGroup.setDevices(devices);
        filterGroup.setNeedDeleteDevices(deleteDevices);
        List<FilterGroup> filterGroupList = new ArrayList<>();
        filterGroupList.add(filterGroup);
        // No group name is passed on edit; the target group travels inside the FilterGroup
        // instead.
        TransferDealFactory.editWifiGroup(homeId, projectId, lists, callback).onDeal(filterGroupList);

    }

    @Override
    public void editZigBeeGroup(long homeId, long projectId, long groupId, List<ComplexDeviceBean> devices, List<ComplexDeviceBean> deleteDevices, DefaultDeviceTransferListener callback) {
        GroupBean groupBean = mITuyaHomePlugin.getRelationInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return;
        }
        List<String> lists = getDevIds(devices);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setCanBeAddedGroup(groupBean);
        filterGroup.setDevices(devices);
        filterGroup.setNeedDeleteDevices(deleteDevices);
        List<FilterGroup> filterGroupList = new ArrayList<>();
        filterGroupList.add(filterGroup);
        // Same as editWifiGroup, with a Zigbee gateway processor.
        TransferDealFactory.editZigbeeGatewayGroup(homeId, projectId, lists, callback).onDeal(filterGroupList);

    }

    @Override
    public void editMeshGroupByGateway(long homeId, long projectId, long groupId, List<ComplexDeviceBean> devices, List<ComplexDeviceBean> deleteDevices, DefaultDeviceTransferListener callback) {
        GroupBean groupBean = mITuyaHomePlugin.getRelationInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return;
        }
        List<String> lists = getDevIds(devices);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setDevices(devices);
        filterGroup.setCanBeAddedGroup(groupBean);
        filterGroup.setNeedDeleteDevices(deleteDevices);
        List<FilterGroup> filterGroupList = new ArrayList<>();
        filterGroupList.add(filterGroup);
        // Same as editWifiGroup, with a Sig Mesh gateway processor.
        TransferDealFactory.editSigmeshGatewayGroup(homeId, projectId, lists, callback).onDeal(filterGroupList);

    }

    @Override
    public void editMeshGroupWithoutGateway(long homeId, long projectId, long groupId, List<ComplexDeviceBean> devices, List<ComplexDeviceBean> deleteDevices, DefaultDeviceTransferListener callback) {
        GroupBean groupBean = mITuyaHomePlugin.getRelationInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return;
        }
    }

    @Override
    public void registerObserver(DefaultGroupChangeObserver groupObsesrver) {
        // A repeated registration of an equal observer is ignored.
        if (observers.contains(groupObsesrver)) {
            return;
        }
        observers.add(groupObsesrver);
    }

    @Override
    public void unregisterObserver(DefaultGroupChangeObserver groupObsesrver) {
        observers.remove(groupObsesrver);
    }

    @Override
    public void fireGroupInfoChanged(long groupId) {
        if (observers.isEmpty()) {
            return;
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so an observer can register or
        // unregister during its callback without a ConcurrentModificationException; such changes
        // take effect from the next notification.
        for (DefaultGroupChangeObserver lightingMeshObsesrver : observers) {
            lightingMeshObsesrver.onGroupInfoChanged(groupId);
        }
    }

    /**
     * Returns a new list every time, empty for a null or empty input.
     */
    private List<String> getDevIds(List<ComplexDeviceBean> devices) {
        List<String> devList = new ArrayList<>();
        if (devices != null && devices.size() > 0) {

            for (ComplexDeviceBean bean : devices) {
                if (bean != null && !TextUtils.isEmpty(bean.getDevId())) {
                    devList.add(bean.getDevId());
                }
            }
        }

        return devList;
    }
}
