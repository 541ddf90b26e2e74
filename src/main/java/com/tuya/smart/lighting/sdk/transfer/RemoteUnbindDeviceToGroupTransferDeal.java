/*
 * Removes each filter group's devices from its target group on the cloud and reports progress 60.
 * A copy of the input is walked from the front. For each group, the devices listed under the
 * target group's id are sent to editGroupDevices with false, then tagged 60 on failure or 100 on
 * success. Each callback drops the group and recurses, so requests run sequentially. The original
 * list goes to the next deal at the end. Unlike the bind and remove steps, this one neither logs
 * its input nor fires the event.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class RemoteUnbindDeviceToGroupTransferDeal extends BaseTransferDeal<List<FilterGroup>> {

    public RemoteUnbindDeviceToGroupTransferDeal(long gid, long areaId, List<String> params, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, params, transferListener);
    }

    @Override
    public int onDeal(List<FilterGroup> input) {
        transferListener.onTransferStateChanged(60);
        filterGroups = input;
        if (filterGroups != null && filterGroups.size() > 0) {
            // The copy lets handled groups be removed while filterGroups keeps the full list for
            // the next deal.
            unbindDevicesToGroupByCloud(new ArrayList<>(filterGroups));
            return DEAL_WAITING_FOR;
        } else {
            getNextDeal().onDeal(filterGroups);
            return DEAL_WAITING_NEXT;
        }
    }


    private void unbindDevicesToGroupByCloud(ArrayList<FilterGroup> tempGroups) {
        if (tempGroups.size() > 0) {
            FilterGroup filterGroup = tempGroups.get(0);
            // Groups without a target group or without any remove-success entries are skipped
            // without a request.
            if (null == filterGroup || null == filterGroup.getCanBeAddedGroup() || null == filterGroup.getRemoveSuccessDeviceBeans() || 0 >= filterGroup.getRemoveSuccessDeviceBeans().size()) {
                tempGroups.remove(filterGroup);
                unbindDevicesToGroupByCloud(tempGroups);
                return;
            }

            GroupBean newGroup = filterGroup.getCanBeAddedGroup();
            // Looks up the map by the target group's id, so entries stored under other ids are
            // ignored here.
            List<ComplexDeviceBean> devices = filterGroup.getRemoveSuccessDeviceBeans().get(newGroup.getId());
            final List<String> devIds = getDevIds(devices);
            // An empty id list means there is nothing to send, so the group is dropped
            // immediately.
            if (devIds.isEmpty()) {
                tempGroups.remove(filterGroup);
                unbindDevicesToGroupByCloud(tempGroups);
                return;
            }
            mGroupModel.editGroupDevices(newGroup.getId(), false, devIds, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse result, Boolean aBoolean, String s) {
                    for (ComplexDeviceBean deviceBean : devices) {
                        if (deviceBean == null) continue;
                        deviceBean.setErrorType(60);
                    }
                    // Failures are reported through the same listener method the bind step uses,
                    // after the devices are tagged 60.
                    transferListener.bindDeviceToGroupByGroupError(newGroup.getId(), devIds, result.getErrorMsg(), result.getErrorCode());

                    tempGroups.remove(filterGroup);
                    unbindDevicesToGroupByCloud(tempGroups);
                }

                @Override
                public void onSuccess(BusinessResponse result, Boolean aBoolean, String s) {
                    for (ComplexDeviceBean deviceBean : devices) {
                        if (deviceBean == null) continue;
                        deviceBean.setErrorType(100);
                    }

                    // Success and failure both advance the walk, so every group gets exactly one
                    // attempt.
                    tempGroups.remove(filterGroup);
                    unbindDevicesToGroupByCloud(tempGroups);
                }
            });
        } else {
            getNextDeal().onDeal(filterGroups);
        }
    }

    @Override
    public void onCancel() {

    }

}
