/*
 * Ends chains whose last input is a TransferResultSummary. It passes the summary to the listener's
 * handleResult and returns DEAL_WAITING_FOR, so the chain ends here.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.tuya.smart.lighting.sdk.area.LightingGroupManager;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.List;

public class SetSummaryResultTransferDeal extends BaseTransferDeal<TransferResultSummary> {

    public SetSummaryResultTransferDeal(DefaultDeviceTransferListener transferListener) {
        // Only the listener is used, so the gid and area id are set to -1 and the device list is
        // null.
        super(-1, -1, null, transferListener);
    }

    @Override
    public int onDeal(TransferResultSummary summary) {
        LightingLoggerHelper.input(params, summary);

        // With a null listener, the summary is only logged.
        if (transferListener != null) {
            transferListener.handleResult(summary);
        }

        return DEAL_WAITING_FOR;
    }

    private void fireGroupChangeObserver(List<FilterGroup> filterGroups) {
        //局部通知groupInfo变化
        if (filterGroups == null || filterGroups.size() <= 0) {
            return;
        }

        for (FilterGroup filterGroup : filterGroups) {
            if (filterGroup == null || filterGroup.getCanBeAddedGroup() == null) {
                return;
            }
            LightingGroupManager.getInstance().fireGroupInfoChanged(filterGroup.getCanBeAddedGroup().getId());
        }
    }

    @Override
    public void onCancel() {

    }
}
