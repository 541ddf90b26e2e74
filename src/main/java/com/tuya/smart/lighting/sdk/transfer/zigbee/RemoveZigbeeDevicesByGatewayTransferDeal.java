/*
 * Removes devices from their Zigbee groups through the gateway, working through the group list one
 * group at a time as one asynchronous step of a transfer chain. onDeal keeps and caches the
 * incoming groups and walks a copy of them. For the head group it copies the devices marked for
 * deletion and sends one delete request for that batch. Each callback records per-device removal
 * results on the FilterGroup, clears the batch and re-enters the walk, which drops the group and
 * moves on. Once the copy is empty, the full group list goes to the next deal.
 */
package com.tuya.smart.lighting.sdk.transfer.zigbee;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.transfer.BaseTransferDeal;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.ArrayList;
import java.util.List;

public class RemoveZigbeeDevicesByGatewayTransferDeal extends BaseTransferDeal<List<FilterGroup>> {
    private static final ITuyaDevicePlugin mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);

    public RemoveZigbeeDevicesByGatewayTransferDeal(long homeId, long areaId, List<String> devIds,
                                                    DefaultDeviceTransferListener transferListener) {
        super(homeId, areaId, devIds, transferListener);
    }


    @Override
    public int onDeal(List<FilterGroup> input) {
        // Transfer state 30 is reported first, whether or not there are groups.
        transferListener.onTransferStateChanged(30);
        this.filterGroups = input;
        if (filterGroups != null && filterGroups.size() > 0) {
            addGroupsToCache(filterGroups);
            // The copy shrinks as groups finish while filterGroups stays complete; when every
            // group is skipped, the next deal has already run by the time this returns.
            bindDeviceToGroupLocal(new ArrayList<>(filterGroups));
        } else {
            // Null or empty input: nothing is sent and the next deal is not started from here.
            return DEAL_WAITING_NEXT;
        }
        return DEAL_WAITING_FOR;
    }

    private void bindDeviceToGroupLocal(ArrayList<FilterGroup> tempGroups) {
        if (tempGroups == null || tempGroups.size() <= 0) {
            // The full original list is handed on, carrying the removal results recorded on each
            // group.
            getNextDeal().onDeal(filterGroups);
            //继续处理下一层
            return;
        }
        FilterGroup filterGroup = tempGroups.get(0);
        // Groups with no devices to delete or no target group are dropped unrecorded; the walk
        // recurses once per skipped group.
        if (filterGroup == null ||
                filterGroup.getNeedDeleteDevices() == null ||
                filterGroup.getNeedDeleteDevices().size() <= 0 ||
                filterGroup.getCanBeAddedGroup() == null) {
            tempGroups.remove(filterGroup);
            bindDeviceToGroupLocal(tempGroups);
            return;
        }
        // Copied so clearing the batch leaves the group's own list of devices to delete untouched.
        ArrayList<ComplexDeviceBean> needDeleteDevices = new ArrayList<>(filterGroup.getNeedDeleteDevices());
        unbindDevices(tempGroups, filterGroup, needDeleteDevices);
    }

    private void unbindDevices(ArrayList<FilterGroup> tempGroups, FilterGroup filterGroup, ArrayList<ComplexDeviceBean> tempComplexDeviceBeans) {
        if (tempComplexDeviceBeans == null || tempComplexDeviceBeans.size() <= 0) {
            tempGroups.remove(filterGroup);
            bindDeviceToGroupLocal(tempGroups);
            return;
        }
        unbindDevice(tempGroups, filterGroup, tempComplexDeviceBeans);
    }

    private void unbindDevice(ArrayList<FilterGroup> tempGroups, FilterGroup filterGroup, ArrayList<ComplexDeviceBean> tempComplexDeviceBeans) {
        if (tempComplexDeviceBeans == null || tempComplexDeviceBeans.size() <= 0) {
            tempGroups.remove(filterGroup);
            bindDeviceToGroupLocal(tempGroups);
        } else {
            ITuyaZigbeeGroup zigbeeGroup = mDeviceService.newZigbeeGroupInstance(filterGroup.getCanBeAddedGroup().getId());
            // Without a group handle the group is skipped and none of its devices is recorded.
            if (zigbeeGroup == null) {
                tempGroups.remove(filterGroup);
                bindDeviceToGroupLocal(tempGroups);
                return;
            }
            // A single delete request covers every device in the batch; the mesh id is taken from
            // the first device only.
            zigbeeGroup.delDeviceToGroup(tempComplexDeviceBeans.get(0).getMeshId(), getDevIds(tempComplexDeviceBeans), filterGroup.getCanBeAddedGroup().getLocalId(), new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
                @Override
                public void onSuccess(ZigbeeGroupCreateResultBean result) {
                    // A null result reports through onError and returns without recursing, so the
                    // walk ends here and the next deal is not started.
                    if (result == null) {
                        transferListener.onError("add zigbee device to group error.", "");
                        return;
                    }
                    // Only ids in the success list count as removed; with no list at all, every
                    // device is a removal error. Example: two sent and one id returned gives one
                    // success and one error.
                    if (result.getSuccess() != null) {
                        List<String> successDevIds = result.getSuccess();
                        ArrayList<ComplexDeviceBean> tempComplexDeviceBeansForBindGroup = tempComplexDeviceBeans;
                        for (ComplexDeviceBean complexDeviceBean : tempComplexDeviceBeansForBindGroup) {
                            if (successDevIds.contains(complexDeviceBean.getDevId())) {
                                filterGroup.addRemoveSucessDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                            } else {
                                filterGroup.addRemoveErrorDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                            }
                        }
                    } else {
                        ArrayList<ComplexDeviceBean> tempComplexDeviceBeansForBindGroup = tempComplexDeviceBeans;
                        for (ComplexDeviceBean complexDeviceBean : tempComplexDeviceBeansForBindGroup) {
                            filterGroup.addRemoveErrorDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                        }
                    }
                    // An empty batch sends the next unbindDevice call down its first branch, which
                    // finishes this group, so each group gets a single request.
                    tempComplexDeviceBeans.clear();
                    unbindDevice(tempGroups, filterGroup, tempComplexDeviceBeans);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ArrayList<ComplexDeviceBean> tempComplexDeviceBeansForBindGroup = tempComplexDeviceBeans;
                    for (ComplexDeviceBean complexDeviceBean : tempComplexDeviceBeansForBindGroup) {
                        // Error type 70 marks a failed removal request; each device is also
                        // reported to the listener with the group id, error message and code.
                        complexDeviceBean.setErrorType(70);
                        filterGroup.addRemoveErrorDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                        transferListener.bindDeviceToGroupByLocalError(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean.getDevId(), errorMessage, errorCode);
                    }
                    tempComplexDeviceBeansForBindGroup.clear();
                    unbindDevice(tempGroups, filterGroup, tempComplexDeviceBeansForBindGroup);
                }
            });
        }
    }

    @Override
    public void onCancel() {

    }
}
