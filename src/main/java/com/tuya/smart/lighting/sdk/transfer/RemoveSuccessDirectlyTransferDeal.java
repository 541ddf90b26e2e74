/*
 * Marks each filter group's delete list as successfully removed, with no network call. The list is
 * walked synchronously over a copy. Groups lacking a target group or a delete list are skipped.
 * Each remaining group records its delete list under its target group's id. Once the copy is
 * empty, the original list is passed to addGroupsToCache and then to the next deal.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.ArrayList;
import java.util.List;

public class RemoveSuccessDirectlyTransferDeal extends BaseTransferDeal<List<FilterGroup>> {
    public RemoveSuccessDirectlyTransferDeal(long gid, long areaId, List<String> params, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, params, transferListener);
    }

    @Override
    public int onDeal(List<FilterGroup> input) {
        filterGroups = input;
        if (filterGroups != null && filterGroups.size() > 0) {
            unbindDevicesSuccess(new ArrayList<>(filterGroups));
            // By the time this returns, the whole walk and the next deal's onDeal have already run
            // on this thread.
            return DEAL_WAITING_FOR;
        }
        getNextDeal().onDeal(filterGroups);
        return DEAL_WAITING_NEXT;
    }


    private void unbindDevicesSuccess(ArrayList<FilterGroup> copy) {
        if (copy.size() <= 0) {
            // Caching happens only once every group in the copy has been marked.
            addGroupsToCache(filterGroups);
            getNextDeal().onDeal(filterGroups);
            return;
        }

        FilterGroup filterGroup = copy.get(0);
        // Skipping before calling makeGroupDeviceRemoveSuccess keeps groups with no target group
        // or nothing to delete out of the remove-success records.
        if (filterGroup == null || filterGroup.getNeedDeleteDevices() == null || filterGroup.getNeedDeleteDevices().size() <= 0 || null == filterGroup.getCanBeAddedGroup()) {
            copy.remove(filterGroup);
            unbindDevicesSuccess(copy);
            return;
        }

        makeGroupDeviceRemoveSuccess(filterGroup);

        copy.remove(filterGroup);
        unbindDevicesSuccess(copy);
    }

    private void makeGroupDeviceRemoveSuccess(FilterGroup filterGroup) {
        if (null != filterGroup && null != filterGroup.getCanBeAddedGroup()) {
            // Files the whole delete list under a single key, the target group's id. Steps that
            // look up that id then find these devices.
            filterGroup.addRemoveSucessDevices(filterGroup.getCanBeAddedGroup().getId(), filterGroup.getNeedDeleteDevices());
        }
    }

    @Override
    public void onCancel() {

    }
}
