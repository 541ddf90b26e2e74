/*
 * Transfer step for groups that need no server call. For each FilterGroup that has devices and
 * already has an addable group, it records those devices as bound under that group's id. It walks
 * a copy of the input recursively. When the copy is exhausted, it caches the groups and hands the
 * original list to the next step.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.ArrayList;
import java.util.List;

public class BindSuccessDirectlyTransferDeal extends BaseTransferDeal<List<FilterGroup>> {

    public BindSuccessDirectlyTransferDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener listener) {
        super(gid, areaId, devIds, listener);
    }

    @Override
    public int onDeal(List<FilterGroup> input) {
        filterGroups = input;
        if (filterGroups != null && filterGroups.size() > 0) {
            // Working on a copy means removing processed entries never shrinks the list later
            // passed to the next step.
            ArrayList<FilterGroup> tempGroups = new ArrayList<>(filterGroups);
            bindDevicesSuccess(tempGroups);
            return DEAL_WAITING_FOR;
        } else {
            getNextDeal().onDeal(filterGroups);
            return DEAL_WAITING_NEXT;
        }
    }

    private void bindDevicesSuccess(ArrayList<FilterGroup> tempGroups) {
        // Base case: every entry has been handled, so the whole original list moves on.
        if (tempGroups.size() <= 0) {
            addGroupsToCache(filterGroups);
            getNextDeal().onDeal(filterGroups);
            return;
        }
        FilterGroup filterGroup = tempGroups.get(0);
        // Entries that are null, have no devices or have no addable group are removed without
        // marking anything.
        if (filterGroup != null
                && filterGroup.getDevices() != null
                && filterGroup.getDevices().size() > 0
                && filterGroup.getCanBeAddedGroup() != null) {
            makeGroupDeviceBindSuccess(filterGroup);
            tempGroups.remove(filterGroup);
            bindDevicesSuccess(tempGroups);
        } else {
            tempGroups.remove(filterGroup);
            bindDevicesSuccess(tempGroups);
        }
    }

    private void makeGroupDeviceBindSuccess(FilterGroup filterGroup) {
        if (filterGroup != null && filterGroup.getCanBeAddedGroup() != null) {
            filterGroup.addBindSucessDevice(filterGroup.getCanBeAddedGroup().getId(), filterGroup.getDevices());
        }
    }

    @Override
    public void onCancel() {

    }
}
