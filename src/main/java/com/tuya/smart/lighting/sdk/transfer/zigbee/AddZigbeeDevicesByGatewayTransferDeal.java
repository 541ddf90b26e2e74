/*
 * Binds devices to their target Zigbee groups through the gateway, one group at a time, as one
 * asynchronous step of a transfer chain. onDeal stores and caches the incoming groups and starts a
 * walk over a copy of the list. bindDeviceToGroupLocal takes the head group, and bindDevices and
 * bindDevice send one add request for that group's devices. Each callback records per-device
 * results on the FilterGroup, then re-enters the walk so the group is dropped and the next one
 * starts. When the copy is empty, the full original list is passed to the next deal.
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

public class AddZigbeeDevicesByGatewayTransferDeal extends BaseTransferDeal<List<FilterGroup>> {
    /**
     * Fetched once at class load and shared by all instances; it builds the per-group Zigbee
     * handle for each request.
     */
    private static final ITuyaDevicePlugin mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);

    public AddZigbeeDevicesByGatewayTransferDeal(long homeId, long areaId, List<String> devIds,
                                                 DefaultDeviceTransferListener transferListener) {
        super(homeId, areaId, devIds, transferListener);
    }

    @Override
    public int onDeal(List<FilterGroup> input) {
        transferListener.onTransferStateChanged(40);

        this.filterGroups = input;
        if (filterGroups != null && filterGroups.size() > 0) {
            addGroupsToCache(filterGroups);
            // Walks a copy so finished groups can be removed while filterGroups stays whole; if
            // every group is skipped, the next deal runs before this method returns.
            bindDeviceToGroupLocal(new ArrayList<>(filterGroups));
        } else {
            return DEAL_WAITING_NEXT;
        }
        return DEAL_WAITING_FOR;
    }

    private void bindDeviceToGroupLocal(ArrayList<FilterGroup> tempGroups) {
        if (tempGroups == null || tempGroups.size() <= 0) {
            // The full original list, not the emptied copy, goes on, carrying each group's
            // recorded bind results.
            getNextDeal().onDeal(filterGroups);
            //继续处理下一层
            return;
        }
        FilterGroup filterGroup = tempGroups.get(0);
        // Unusable groups are dropped with nothing recorded, one recursive call per skipped group.
        if (filterGroup == null ||
                filterGroup.getDevices() == null ||
                filterGroup.getDevices().size() <= 0 ||
                filterGroup.getCanBeAddedGroup() == null) {
            tempGroups.remove(filterGroup);
            bindDeviceToGroupLocal(tempGroups);
            return;
        }
        // Copied so the later clear() empties only this batch, not the group's own device list.
        ArrayList<ComplexDeviceBean> tempComplexDeviceBeans = new ArrayList<>(filterGroup.getDevices());
        bindDevices(tempGroups, filterGroup, tempComplexDeviceBeans);
    }

    private void bindDevices(ArrayList<FilterGroup> tempGroups, FilterGroup filterGroup, ArrayList<ComplexDeviceBean> tempComplexDeviceBeans) {
        if (tempComplexDeviceBeans == null || tempComplexDeviceBeans.size() <= 0) {
            tempGroups.remove(filterGroup);
            bindDeviceToGroupLocal(tempGroups);
            return;
        }
        bindDevice(tempGroups, filterGroup, tempComplexDeviceBeans);
    }

    private void bindDevice(ArrayList<FilterGroup> tempGroups, FilterGroup filterGroup, ArrayList<ComplexDeviceBean> tempComplexDeviceBeans) {
        if (tempComplexDeviceBeans == null || tempComplexDeviceBeans.size() <= 0) {
            tempGroups.remove(filterGroup);
            bindDeviceToGroupLocal(tempGroups);
        } else {
            ITuyaZigbeeGroup zigbeeGroup = mDeviceService.newZigbeeGroupInstance(filterGroup.getCanBeAddedGroup().getId());
            // A null handle drops the group; its devices get neither a success nor an error entry.
            if (zigbeeGroup == null) {
                tempGroups.remove(filterGroup);
                bindDeviceToGroupLocal(tempGroups);
                return;
            }
            // One request covers the whole batch, using the first device's mesh id, every device
            // id and the target group's local id.
            zigbeeGroup.addDeviceToGroup(tempComplexDeviceBeans.get(0).getMeshId(), getDevIds(tempComplexDeviceBeans), filterGroup.getCanBeAddedGroup().getLocalId(), new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
                @Override
                public void onSuccess(ZigbeeGroupCreateResultBean result) {
                    // A null result reports an error and returns without recursing, so the walk
                    // stops here and the next deal is not invoked.
                    if (result == null) {
                        transferListener.onError("add zigbee device to group error.", "");
                        return;
                    }

                    // Example: three devices sent and two of their ids in the success list gives
                    // two bind successes and one bind error; with no success list all three are
                    // recorded as errors.
                    if (result.getSuccess() != null) {
                        List<String> successDevIds = result.getSuccess();
                        ArrayList<ComplexDeviceBean> tempComplexDeviceBeansForBindGroup = tempComplexDeviceBeans;
                        for (ComplexDeviceBean complexDeviceBean : tempComplexDeviceBeansForBindGroup) {
                            if (successDevIds.contains(complexDeviceBean.getDevId())) {
                                filterGroup.addBindSucessDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                            } else {
                                filterGroup.addBindErrorDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                            }
                        }
                    } else {
                        ArrayList<ComplexDeviceBean> tempComplexDeviceBeansForBindGroup = tempComplexDeviceBeans;
                        for (ComplexDeviceBean complexDeviceBean : tempComplexDeviceBeansForBindGroup) {
                            filterGroup.addBindErrorDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                        }
                    }
                    // Emptying the batch sends the recursive call down its first branch, which
                    // drops this group, so each group gets at most one request.
                    tempComplexDeviceBeans.clear();
                    bindDevice(tempGroups, filterGroup, tempComplexDeviceBeans);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ArrayList<ComplexDeviceBean> tempComplexDeviceBeansForBindGroup = tempComplexDeviceBeans;
                    for (ComplexDeviceBean complexDeviceBean : tempComplexDeviceBeansForBindGroup) {
                        // Error type 40 marks a failed bind request; each device is also reported
                        // to the listener with the group id, error message and code.
                        complexDeviceBean.setErrorType(40);
                        filterGroup.addBindErrorDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                        transferListener.bindDeviceToGroupByLocalError(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean.getDevId(), errorMessage, errorCode);
                    }
                    tempComplexDeviceBeansForBindGroup.clear();
                    bindDevice(tempGroups, filterGroup, tempComplexDeviceBeans);
                }
            });
        }
    }


    @Override
    public void onCancel() {

    }
}
