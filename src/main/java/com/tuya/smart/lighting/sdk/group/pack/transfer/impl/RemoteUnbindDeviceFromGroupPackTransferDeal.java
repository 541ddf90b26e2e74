/*
 * Removes mesh devices from their sub-groups through GroupModel, using the
 * removeSuccessDeviceBeans map of each FilterGroup, then forwards the list it received to the next
 * stage. It walks a copy of the group list, taking the first group each time, and a copy of each
 * group's map, sending one editGroupDevices request per sub-group id and moving on from the
 * callback. Each request's outcome is written onto its devices as an error type. Failures are also
 * reported to the listener, and the walk continues after them.
 */
package com.tuya.smart.lighting.sdk.group.pack.transfer.impl;

import com.tuya.sdk.device.model.GroupModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.group.pack.transfer.BaseGroupPackDeal;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 向云端删除Mesh设备包组
 */
public class RemoteUnbindDeviceFromGroupPackTransferDeal extends BaseGroupPackDeal<List<FilterGroup>> {


    public RemoteUnbindDeviceFromGroupPackTransferDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, devIds, transferListener);
    }

    @Override
    public int onDeal(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(params, filterGroups);
        transferListener.onTransferStateChanged(60);
        // The original list is kept so that it, unshrunk, is what gets forwarded once the copy is
        // used up.
        this.filterGroups = filterGroups;
        // A null or empty list is forwarded at once, with no requests.
        if (filterGroups == null || filterGroups.size() <= 0) {
            getNextDeal().onDeal(filterGroups);
            return DEAL_WAITING_NEXT;
        }
        // A copy is passed because finished groups are removed from it.
        unbindDevicesToGroupByCloud(new ArrayList<FilterGroup>(filterGroups));
        return DEAL_WAITING_FOR;
    }


    /**
     * 解绑设备到云端.
     */
    private void unbindDevicesToGroupByCloud(final ArrayList<FilterGroup> filterGroups) {
        if (filterGroups.size() <= 0) {
            getNextDeal().onDeal(this.filterGroups);
            return;
        }
        FilterGroup filterGroup = filterGroups.get(0);
        if (filterGroup != null && filterGroup.getRemoveSuccessDeviceBeans() != null && filterGroup.getRemoveSuccessDeviceBeans().size() > 0) {
            // The map is copied so that entries removed during the walk stay in the FilterGroup
            // itself.
            final Map<Long, List<ComplexDeviceBean>> bindSuccessDeviceBeans = new HashMap<>(filterGroup.getRemoveSuccessDeviceBeans());
            removeRelationFromGroupByCloud(filterGroups, filterGroup, bindSuccessDeviceBeans);
        } else {
            filterGroups.remove(filterGroup);
            unbindDevicesToGroupByCloud(filterGroups);
        }
    }


    /**
     * 云端逐个子组删除关系
     */
    private void removeRelationFromGroupByCloud(final ArrayList<FilterGroup> filterGroups, final FilterGroup limitGroup, final Map<Long, List<ComplexDeviceBean>> removeSuccessDeviceBeans) {
        if (removeSuccessDeviceBeans == null || removeSuccessDeviceBeans.isEmpty()) {
            filterGroups.remove(limitGroup);
            unbindDevicesToGroupByCloud(filterGroups);
            return;
        }
        Iterator<Map.Entry<Long, List<ComplexDeviceBean>>> iterator = removeSuccessDeviceBeans.entrySet().iterator();
        if (!iterator.hasNext()) {
            filterGroups.remove(limitGroup);
            unbindDevicesToGroupByCloud(filterGroups);
            return;
        }
        // Entries are taken in HashMap iteration order; e.g. a map {101: [d1, d2], 102: [d3]}
        // leads to two requests, one per sub-group id, in whichever order the map yields them.
        Map.Entry<Long, List<ComplexDeviceBean>> entry = iterator.next();
        final Long firstSubId = entry.getKey();
        final List<ComplexDeviceBean> devices = entry.getValue();
        final List<String> devIds = getDevIds(devices);
        // A sub-group with no device ids is skipped without a request.
        if (devIds.isEmpty()) {
            removeSuccessDeviceBeans.remove(firstSubId);
            removeRelationFromGroupByCloud(filterGroups, limitGroup, removeSuccessDeviceBeans);
            return;
        }
        GroupModel groupModel = new GroupModel();
        groupModel.editGroupDevices(firstSubId, false, devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                for (ComplexDeviceBean complexDeviceBean : devices) {
                    if (complexDeviceBean == null) {
                        continue;
                    }
                    // Failed devices get error type 60 and successful ones 100, so each device
                    // bean carries its own result.
                    complexDeviceBean.setErrorType(60);
                }
                // Both callbacks remove the entry before recursing, so each step moves to another
                // sub-group and the walk ends.
                removeSuccessDeviceBeans.remove(firstSubId);
                transferListener.bindDeviceToGroupByGroupError(firstSubId, devIds, businessResponse.getErrorMsg(), businessResponse.getErrorCode());
                removeRelationFromGroupByCloud(filterGroups, limitGroup, removeSuccessDeviceBeans);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                for (ComplexDeviceBean complexDeviceBean : devices) {
                    if (complexDeviceBean == null) {
                        continue;
                    }
                    complexDeviceBean.setErrorType(100);
                }
                removeSuccessDeviceBeans.remove(firstSubId);
                removeRelationFromGroupByCloud(filterGroups, limitGroup, removeSuccessDeviceBeans);
            }
        });
    }


    @Override
    public void onCancel() {

    }
}
