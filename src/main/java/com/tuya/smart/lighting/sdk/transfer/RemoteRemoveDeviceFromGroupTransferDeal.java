/*
 * Removes devices from their old groups on the cloud, reporting progress 60. The work has two
 * levels. removeDeviceFromGroupByCloud walks the filter groups. removeRelationFromGroup walks a
 * copy of one group's map from group id to devices, sending one editGroupDevices request with
 * false per id. Each callback drops the handled entry and recurses, so requests run one at a time.
 * An emptied map moves on to the next filter group, and an emptied list passes the original input
 * to the next deal.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RemoteRemoveDeviceFromGroupTransferDeal extends BaseTransferDeal<List<FilterGroup>> {
    public RemoteRemoveDeviceFromGroupTransferDeal(long gid, long areaId, List<String> params, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, params, transferListener);
    }

    @Override
    public int onDeal(List<FilterGroup> input) {
        LightingLoggerHelper.input(params, input);
        transferListener.onTransferStateChanged(60);
        filterGroups = input;
        // The copy is consumed by the recursion; the original list in filterGroups is what the
        // next deal receives.
        if (filterGroups != null && filterGroups.size() > 0) {
            removeDeviceFromGroupByCloud(new ArrayList<>(filterGroups));
            return DEAL_WAITING_FOR;
        } else {
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(filterGroups);
            return DEAL_WAITING_NEXT;
        }
    }


    private void removeDeviceFromGroupByCloud(ArrayList<FilterGroup> input) {
        // The end of the outer walk: fires the event once and hands the untouched original list
        // on.
        if (input == null || input.size() <= 0) {
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(filterGroups);
            return;
        }
        FilterGroup group = input.get(0);
        if (group == null || group.getRemoveSuccessDeviceBeans() == null || group.getRemoveSuccessDeviceBeans().size() <= 0) {
            input.remove(group);
            removeDeviceFromGroupByCloud(input);
        } else {
            // The map is copied so entries can be removed as they are handled without emptying the
            // FilterGroup's own map, which SaveDevicesToNewAreaTransferDeal reads later.
            removeRelationFromGroup(group, input, new HashMap<>(group.getRemoveSuccessDeviceBeans()));
        }
    }

    private void removeRelationFromGroup(final FilterGroup filterGroup, final ArrayList<FilterGroup> tempGroups, final HashMap<Long, List<ComplexDeviceBean>> removeSuccessDeviceBeans) {
        if (null == removeSuccessDeviceBeans || removeSuccessDeviceBeans.size() <= 0) {
            tempGroups.remove(filterGroup);
            removeDeviceFromGroupByCloud(tempGroups);
        } else {
            // Always takes the first entry. Every branch removes that key before recursing, so the
            // next call sees a different first entry until the map is empty.
            Map.Entry<Long, List<ComplexDeviceBean>> item = removeSuccessDeviceBeans.entrySet().iterator().next();
            final Long groupId = item.getKey();
            List<ComplexDeviceBean> devices = item.getValue();
            final List<String> devIds = getDevIds(devices);
            // Devices filed under group id 0 are dropped without any cloud request.
            if (groupId == 0) {
                removeSuccessDeviceBeans.remove(groupId);
                removeRelationFromGroup(filterGroup, tempGroups, removeSuccessDeviceBeans);
            } else {
                mGroupModel.editGroupDevices(groupId, false, devIds, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse result, Boolean aBoolean, String s) {
                        // A failure tags the devices with 20 and reports the group id, but the
                        // entry is still removed so the remaining groups are processed.
                        errorMsg.add("devIds:" + JSONArray.toJSONString(devIds) + "  errorMsg:" + result.getErrorMsg());
                        for (ComplexDeviceBean deviceBean : devices) {
                            if (deviceBean == null) continue;
                            deviceBean.setErrorType(20);
                        }
                        transferListener.removeDeviceFromGroupByCloudError(groupId, devIds, result.getErrorMsg(), result.getErrorCode());

                        removeSuccessDeviceBeans.remove(groupId);
                        removeRelationFromGroup(filterGroup, tempGroups, removeSuccessDeviceBeans);
                    }

                    @Override
                    public void onSuccess(BusinessResponse result, Boolean aBoolean, String s) {
                        // Success only drops the entry; the devices' error type is left as it was.
                        removeSuccessDeviceBeans.remove(groupId);
                        removeRelationFromGroup(filterGroup, tempGroups, removeSuccessDeviceBeans);
                    }
                });
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
