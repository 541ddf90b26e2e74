/*
 * Removes devices from mesh groups through the local mesh plugin. It walks a copy of the filter
 * groups, then each group's devices, then each device's joined groups, one remove call at a time,
 * and finally hands the whole filter-group list to the next deal. deviceSource chooses the device
 * list read from each group: 0 reads getDevices, and any other value reads getNeedDeleteDevices.
 * Every attempt is recorded on the FilterGroup as a remove success or error under the id of the
 * group it was removed from. A device that has joined no group is recorded as a success under id
 * 0.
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
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class LocalRemoveDeviceFromGroupTransferDeal extends BaseTransferDeal<List<FilterGroup>> {
    private final ITuyaBlueMeshPlugin tuyaBlueMeshPlugin;
    /**
     * Stays 0 when the four-argument constructor is used, which selects the getDevices list.
     */
    private int deviceSource = 0;

    public LocalRemoveDeviceFromGroupTransferDeal(long gid, long spaceId, List<String> devIds,
                                                  int deviceSource, DefaultDeviceTransferListener transferListener) {
        super(gid, spaceId, devIds, transferListener);
        this.deviceSource = deviceSource;
        // Only this constructor adds deviceSource to the logged params.
        LightingLoggerHelper.params(params, "deviceSource", deviceSource);
        tuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
    }

    public LocalRemoveDeviceFromGroupTransferDeal(long gid, long spaceId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        super(gid, spaceId, devIds, transferListener);
        tuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);

    }

    @Override
    public int onDeal(List<FilterGroup> data) {
        LightingLoggerHelper.input(params, data);
        transferListener.onTransferStateChanged(30);
        this.filterGroups = data;
        if (data != null && data.size() > 0) {
            addGroupsToCache(data);
            ArrayList<FilterGroup> tempGroups = new ArrayList<>(data);
            // Both walkers share removeDevices, which checks deviceSource again so that the same
            // walker resumes after each group is finished.
            if (deviceSource == 0) {
                removeDeviceFromGroupLocal(tempGroups);
            } else {
                removeDeviceFromGroupLocal2(tempGroups);
            }
        } else {
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(data);
            return DEAL_WAITING_NEXT;
        }
        return DEAL_WAITING_FOR;
    }

    /**
     * Walks the groups by always taking index 0 and removing it once it is handled. Groups with a
     * null or empty device list are skipped. It matches removeDeviceFromGroupLocal2 except for the
     * device list it reads.
     */
    private void removeDeviceFromGroupLocal(ArrayList<FilterGroup> tempGroups) {
        if (tempGroups != null && tempGroups.size() > 0) {
            FilterGroup filterGroup = tempGroups.get(0);
            if (filterGroup != null
                    && filterGroup.getDevices() != null
                    && filterGroup.getDevices().size() > 0) {
                List<ComplexDeviceBean> devices = filterGroup.getDevices();
                removeDevices(tempGroups, filterGroup, new ArrayList<>(devices));
            } else {
                tempGroups.remove(filterGroup);
                removeDeviceFromGroupLocal(tempGroups);
            }
        } else {
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(filterGroups);
        }
    }

    private void removeDeviceFromGroupLocal2(ArrayList<FilterGroup> tempGroups) {
        if (tempGroups != null && tempGroups.size() > 0) {
            FilterGroup filterGroup = tempGroups.get(0);
            if (filterGroup != null
                    && filterGroup.getNeedDeleteDevices() != null
                    && filterGroup.getNeedDeleteDevices().size() > 0) {
                List<ComplexDeviceBean> devices = filterGroup.getNeedDeleteDevices();
                removeDevices(tempGroups, filterGroup, new ArrayList<>(devices));
            } else {
                tempGroups.remove(filterGroup);
                removeDeviceFromGroupLocal2(tempGroups);
            }
        } else {
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(filterGroups);
        }
    }

    /**
     * For the head device, a copy of its joined groups drives the removals, so the device's own
     * list is left as it was. For example, a device D that joined [g1, g2] is removed from g1,
     * then from g2, and is then dropped so the next device can start.
     */
    private void removeDevices(ArrayList<FilterGroup> tempGroups, FilterGroup filterGroup,
                               ArrayList<ComplexDeviceBean> tempComplexDeviceBeans) {
        if (tempComplexDeviceBeans != null && tempComplexDeviceBeans.size() > 0) {
            ComplexDeviceBean complexDeviceBean = tempComplexDeviceBeans.get(0);
            if (complexDeviceBean.getJoinedGroups() != null && complexDeviceBean.getJoinedGroups().size() > 0) {
                removeDeviceFromGroup(tempGroups, filterGroup,
                        complexDeviceBean, new ArrayList<>(complexDeviceBean.getJoinedGroups()), tempComplexDeviceBeans);
            } else {
                // A device with no joined groups is counted as removed, with group id 0, and the
                // walk moves straight on to the next device.
                handleRemoveDeviceResult(true, filterGroup, 0L, complexDeviceBean);
                tempComplexDeviceBeans.remove(complexDeviceBean);
                removeDevices(tempGroups, filterGroup, tempComplexDeviceBeans);
            }
        } else {
            tempGroups.remove(filterGroup);

            // After a group's devices are all handled, the walker that onDeal chose is resumed for
            // the remaining groups.
            if (deviceSource == 0) {
                removeDeviceFromGroupLocal(tempGroups);
            } else {
                removeDeviceFromGroupLocal2(tempGroups);
            }
        }
    }

    private void removeDeviceFromGroup(ArrayList<FilterGroup> tempGroups, FilterGroup filterGroup,
                                       ComplexDeviceBean complexDeviceBean, ArrayList<GroupBean> tempGROUPS, ArrayList<ComplexDeviceBean> tempComplexDeviceBeans) {
        // An empty group copy, or a null device, means this device is finished, so it is dropped
        // from the device copy.
        if (complexDeviceBean != null && tempGROUPS.size() > 0) {
            final GroupBean groupBean = tempGROUPS.get(0);
            ITuyaBlueMeshGroup tuyaBlueMeshGroup = tuyaBlueMeshPlugin.newSigMeshGroupInstance(groupBean.getId());
            // Without a group handle, all remaining groups and devices are skipped and the stored
            // list goes straight to the next deal.
            if (tuyaBlueMeshGroup == null) {
                event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                getNextDeal().onDeal(filterGroups);
                return;
            }

            tuyaBlueMeshGroup.removeDevice(complexDeviceBean.getDevId(), new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    // The stored message carries only the code and the text, with no device id.
                    errorMsg.add(errorCode + "  " + errorMessage);
                    // Error code 13015 gives error type 45, and any other code gives 40, the same
                    // mapping the bind deal uses.
                    if (TextUtils.equals(errorCode, "13015")) {
                        complexDeviceBean.setErrorType(45);
                    } else {
                        complexDeviceBean.setErrorType(40);
                    }
                    handleRemoveDeviceResult(false, filterGroup, groupBean.getId(), complexDeviceBean);
                    // Both outcomes move on to the device's next joined group, so one failed
                    // removal does not stop the others.
                    tempGROUPS.remove(groupBean);
                    removeDeviceFromGroup(tempGroups, filterGroup, complexDeviceBean, tempGROUPS, tempComplexDeviceBeans);
                }

                @Override
                public void onSuccess() {
                    handleRemoveDeviceResult(true, filterGroup, groupBean.getId(), complexDeviceBean);
                    tempGROUPS.remove(groupBean);
                    removeDeviceFromGroup(tempGroups, filterGroup, complexDeviceBean, tempGROUPS, tempComplexDeviceBeans);
                }
            });
        } else {
            tempComplexDeviceBeans.remove(complexDeviceBean);
            removeDevices(tempGroups, filterGroup, tempComplexDeviceBeans);
        }
    }

    /**
     * Recording is skipped when the filter group is null. Here gid is the mesh group the device
     * was removed from, not the deal's own gid field.
     */
    private void handleRemoveDeviceResult(boolean success, FilterGroup filterGroup, long gid, ComplexDeviceBean complexDeviceBean) {
        if (filterGroup == null) {
            return;
        }
        if (success) {
            filterGroup.addRemoveSucessDevice(gid, complexDeviceBean);
        } else {
            filterGroup.addRemoveErrorDevice(gid, complexDeviceBean);
        }

    }

    @Override
    public void onCancel() {

    }
}
