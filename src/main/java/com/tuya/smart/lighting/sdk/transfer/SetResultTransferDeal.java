/*
 * Ends chains whose last input is a list of filter groups. It hands the groups to the transfer
 * listener twice: once as they are through onResult, and once wrapped in a TransferResultSummary
 * through handleResult. Then it asks LightingGroupManager to report a group-info change for each
 * group that has a target group.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.tuya.smart.lighting.sdk.area.LightingGroupManager;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.List;

public class SetResultTransferDeal extends BaseTransferDeal<List<FilterGroup>> {

    public SetResultTransferDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, devIds, transferListener);
    }

    @Override
    public int onDeal(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(params, filterGroups);
        // A null listener skips both reports, but the group-info notifications below still fire.
        if (transferListener != null) {
            transferListener.onResult(filterGroups);

            TransferResultSummary summary = new TransferResultSummary();
            summary.setFilterGroups(filterGroups);
            transferListener.handleResult(summary);
        }
        fireGroupChangeObserver(filterGroups);
        return DEAL_WAITING_FOR;
    }

    private void fireGroupChangeObserver(List<FilterGroup> filterGroups) {
        //局部通知groupInfo变化
        if (filterGroups == null || filterGroups.size() <= 0) {
            return;
        }

        for (FilterGroup filterGroup : filterGroups) {
            // A null entry or a group without a target group is skipped, so groups after it
            // still receive the notification.
            if (filterGroup == null || filterGroup.getCanBeAddedGroup() == null) {
                continue;
            }
            LightingGroupManager.getInstance().fireGroupInfoChanged(filterGroup.getCanBeAddedGroup().getId());
        }
    }

    @Override
    public void onCancel() {

    }
}
