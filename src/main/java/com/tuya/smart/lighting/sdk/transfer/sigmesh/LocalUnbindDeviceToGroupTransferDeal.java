/*
 * Removes each filter group's need-delete devices from that group's target mesh group through the
 * local mesh plugin, one device at a time, and then passes the whole filter-group list to the next
 * deal. It walks copies of the group and device lists and moves forward from each removeDevice
 * callback. Results are recorded with addRemoveSucessDevice or addRemoveErrorDevice under the
 * target group id. Unlike the other deals here, it logs no input, reports no transfer state, fires
 * no event and does not send errors to the listener.
 */
package com.tuya.smart.lighting.sdk.transfer.sigmesh;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.transfer.BaseTransferDeal;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class LocalUnbindDeviceToGroupTransferDeal extends BaseTransferDeal<List<FilterGroup>> {
    private final ITuyaBlueMeshPlugin tuyaBlueMeshPlugin;

    public LocalUnbindDeviceToGroupTransferDeal(long gid, long spaceId, List<String> devIds,
                                                DefaultDeviceTransferListener transferListener) {
        super(gid, spaceId, devIds, transferListener);
        tuyaBlueMeshPlugin  = PluginManager.service(ITuyaBlueMeshPlugin.class);
    }

    @Override
    public int onDeal(List<FilterGroup> filterGroups) {
        // Kept so the next deal receives the original list after the copy has been emptied.
        this.filterGroups = filterGroups;
        if (filterGroups != null && filterGroups.size() > 0) {
            addGroupsToCache(filterGroups);
            unbindDeviceToGroupLocal(new ArrayList<>(filterGroups));
        } else {
            // With no groups it returns DEAL_WAITING_NEXT without calling the next deal.
            return DEAL_WAITING_NEXT;
        }
        return DEAL_WAITING_FOR;
    }

    private void unbindDeviceToGroupLocal(ArrayList<FilterGroup> tempGroups) {
        if (tempGroups != null && tempGroups.size() > 0) {
            FilterGroup filterGroup = tempGroups.get(0);
            // A group is dropped and skipped if it has no need-delete devices or no target group.
            if (filterGroup != null
                    && filterGroup.getNeedDeleteDevices() != null
                    && filterGroup.getNeedDeleteDevices().size() > 0
                    && filterGroup.getCanBeAddedGroup() != null) {
                List<ComplexDeviceBean> devices = filterGroup.getNeedDeleteDevices();
                bindDevices(tempGroups, filterGroup, new ArrayList<>(devices));
            } else {
                tempGroups.remove(filterGroup);
                unbindDeviceToGroupLocal(tempGroups);
            }
        } else {
            getNextDeal().onDeal(filterGroups);
        }
    }

    /**
     * Each call takes the head device of the copy. Once the copy is empty, the group is dropped
     * and the next group starts.
     */
    private void bindDevices(ArrayList<FilterGroup> tempGroups, FilterGroup filterGroup, ArrayList<ComplexDeviceBean> tempComplexDeviceBeans) {
        if (tempComplexDeviceBeans != null && tempComplexDeviceBeans.size() > 0) {
            ComplexDeviceBean complexDeviceBean = tempComplexDeviceBeans.get(0);
            bindDevice(tempGroups, filterGroup, complexDeviceBean, tempComplexDeviceBeans);
        } else {
            tempGroups.remove(filterGroup);
            unbindDeviceToGroupLocal(tempGroups);
        }

    }

    private void bindDevice(ArrayList<FilterGroup> tempGroups, FilterGroup filterGroup, ComplexDeviceBean complexDeviceBean, ArrayList<ComplexDeviceBean> tempComplexDeviceBeans) {
        if(tempComplexDeviceBeans!=null&&tempComplexDeviceBeans.size()>0){
            ITuyaBlueMeshGroup tuyaBlueMeshGroup = tuyaBlueMeshPlugin.newSigMeshGroupInstance(filterGroup.getCanBeAddedGroup().getId());
            // A null group handle skips the whole group, and no result is recorded for its
            // devices.
            if (tuyaBlueMeshGroup == null) {
                tempGroups.remove(filterGroup);
                unbindDeviceToGroupLocal(tempGroups);
                return;
            }
            tuyaBlueMeshGroup.removeDevice(complexDeviceBean.getDevId(), new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    // Every failure gets error type 40 whatever the code, and neither the error
                    // code nor the message is kept.
                    complexDeviceBean.setErrorType(40);
                    filterGroup.addRemoveErrorDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                    // Removing the handled device before recursing moves the walk forward. Both
                    // callbacks continue with the next device.
                    tempComplexDeviceBeans.remove(complexDeviceBean);
                    bindDevices(tempGroups, filterGroup, tempComplexDeviceBeans);
                }

                @Override
                public void onSuccess() {
                    filterGroup.addRemoveSucessDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                    tempComplexDeviceBeans.remove(complexDeviceBean);
                    bindDevices(tempGroups, filterGroup, tempComplexDeviceBeans);
                }
            });
        }else{
            tempGroups.remove(filterGroup);
            unbindDeviceToGroupLocal(tempGroups);
        }
    }

    @Override
    public void onCancel() {

    }
}
