/*
 * Adds every device of every filter group to that group's target mesh group over the local mesh
 * plugin, one device at a time, and then passes the whole filter-group list to the next deal. The
 * work runs on copies: one copy of the group list and, for each group, one copy of its device
 * list. Each finished item is removed from its copy, and the walk continues from the add callback,
 * so only one add is in flight at a time. Each result is recorded on its FilterGroup as a bind
 * success or a bind error under the target group id, and errors also go to the transfer listener.
 */
package com.tuya.smart.lighting.sdk.transfer.sigmesh;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.transfer.BaseTransferDeal;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class LocalBindDeviceToGroupTransferDeal extends BaseTransferDeal<List<FilterGroup>> {
    /**
     * The plugin service is looked up once in the constructor and used to build a group handle for
     * each target group id.
     */
    private final ITuyaBlueMeshPlugin tuyaBlueMeshPlugin;

    public LocalBindDeviceToGroupTransferDeal(long gid, long spaceId, List<String> devIds,
                                              DefaultDeviceTransferListener transferListener) {
        super(gid, spaceId, devIds, transferListener);
        tuyaBlueMeshPlugin  = PluginManager.service(ITuyaBlueMeshPlugin.class);
    }

    @Override
    public int onDeal(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(params, filterGroups);
        transferListener.onTransferStateChanged(40);
        // Stored so that the final hand-off passes the original list rather than the copy emptied
        // during the walk.
        this.filterGroups = filterGroups;
        if (filterGroups != null && filterGroups.size() > 0) {
            addGroupsToCache(filterGroups);
            bindDeviceToGroupLocal(new ArrayList<>(filterGroups));
        } else {
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(filterGroups);
            // When there is nothing to bind, the next deal runs synchronously and
            // DEAL_WAITING_NEXT is returned instead of DEAL_WAITING_FOR.
            return DEAL_WAITING_NEXT;
        }
        return DEAL_WAITING_FOR;
    }

    private void bindDeviceToGroupLocal(ArrayList<FilterGroup> tempGroups) {
        if (tempGroups != null && tempGroups.size() > 0) {
            FilterGroup filterGroup = tempGroups.get(0);
            // A group with no devices or no target group is skipped. For example, with the list [A
            // with no target, B with 2 devices], A is removed and the two devices of B are bound
            // next.
            if (filterGroup != null
                    && filterGroup.getDevices() != null
                    && filterGroup.getDevices().size() > 0
                    && filterGroup.getCanBeAddedGroup() != null) {
                List<ComplexDeviceBean> devices = filterGroup.getDevices();
                bindDevices(tempGroups, filterGroup, new ArrayList<>(devices));
            } else {
                tempGroups.remove(filterGroup);
                bindDeviceToGroupLocal(tempGroups);
            }
        } else {
            // Reached once every group has left the copy. It fires the event and hands the stored,
            // unmodified list to the next deal.
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(filterGroups);
        }
    }

    /**
     * Each call takes the head of the device copy. An empty copy means the group is finished, so
     * the group is dropped and the next one starts.
     */
    private void bindDevices(ArrayList<FilterGroup> tempGroups, FilterGroup filterGroup, ArrayList<ComplexDeviceBean> tempComplexDeviceBeans) {
        if (tempComplexDeviceBeans != null && tempComplexDeviceBeans.size() > 0) {
            ComplexDeviceBean complexDeviceBean = tempComplexDeviceBeans.get(0);
            bindDevice(tempGroups, filterGroup, complexDeviceBean, tempComplexDeviceBeans);
        } else {
            tempGroups.remove(filterGroup);
            bindDeviceToGroupLocal(tempGroups);
        }

    }

    private void bindDevice(ArrayList<FilterGroup> tempGroups, FilterGroup filterGroup, ComplexDeviceBean complexDeviceBean, ArrayList<ComplexDeviceBean> tempComplexDeviceBeans) {
        if(tempComplexDeviceBeans!=null&&tempComplexDeviceBeans.size()>0){
            ITuyaBlueMeshGroup tuyaBlueMeshGroup = tuyaBlueMeshPlugin.newSigMeshGroupInstance(filterGroup.getCanBeAddedGroup().getId());
            // Without a group handle none of this group's devices can be added, so the whole group
            // is skipped and no result is recorded for its devices.
            if (tuyaBlueMeshGroup == null) {
                tempGroups.remove(filterGroup);
                bindDeviceToGroupLocal(tempGroups);
                return;
            }
            tuyaBlueMeshGroup.addDevice(complexDeviceBean.getDevId(), new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    errorMsg.add("devId:" + complexDeviceBean.getDevId() + "  errorMsg:" + errorMessage + "  errorCode:" + errorCode);
                    // Error code 13015 gives the device error type 45, and any other code gives
                    // 40.
                    if (TextUtils.equals(errorCode, "13015")) {
                        complexDeviceBean.setErrorType(45);
                    } else {
                        complexDeviceBean.setErrorType(40);
                    }
                    filterGroup.addBindErrorDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                    transferListener.bindDeviceToGroupByLocalError(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean.getDevId(), errorMessage, errorCode);
                    // Removing the handled device before recursing is what moves the walk forward.
                    // Each callback triggers one next step.
                    tempComplexDeviceBeans.remove(complexDeviceBean);
                    bindDevices(tempGroups, filterGroup, tempComplexDeviceBeans);
                }

                @Override
                public void onSuccess() {
                    filterGroup.addBindSucessDevice(filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                    tempComplexDeviceBeans.remove(complexDeviceBean);
                    bindDevices(tempGroups, filterGroup, tempComplexDeviceBeans);
                }
            });
        }else{
            tempGroups.remove(filterGroup);
            bindDeviceToGroupLocal(tempGroups);
        }

    }

    @Override
    public void onCancel() {

    }
}
