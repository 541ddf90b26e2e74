/*
 * Asks the group manager to sort the configured device ids into filter groups for this deal's gid
 * and area, then passes the resulting list to the next deal in the chain. The request is
 * asynchronous, so onDeal returns DEAL_WAITING_FOR at once and the chain carries on from the
 * success callback. On failure the error message is stored in errorMsg and sent to the transfer
 * listener, and the next deal is not called.
 */
package com.tuya.smart.lighting.sdk.transfer.sigmesh;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.manager.GroupManager;
import com.tuya.smart.lighting.sdk.transfer.BaseTransferDeal;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.List;

public class FilterMeshDeviceTransferDeal extends BaseTransferDeal<List<String>> {
    private static final String TAG = FilterMeshDeviceTransferDeal.class.getSimpleName();
    /**
     * Kept here as well as in the base constructor because onDeal sends this list, not its own
     * argument, to the group manager.
     */
    private final List<String> devIds;
    private final GroupManager deviceManager;

    public FilterMeshDeviceTransferDeal(long gid, long spaceId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        super(gid, spaceId, devIds, transferListener);
        this.devIds = devIds;
        deviceManager = GroupManager.getInstance();
    }

    @Override
    public int onDeal(List<String> complexDeviceBeans) {
        LightingLoggerHelper.input(params, complexDeviceBeans);
        // The argument complexDeviceBeans is only logged. The request uses the device ids captured
        // at construction.
        deviceManager.filterMeshDevices(gid, areaId,
                devIds, new Business.ResultListener<List<FilterGroup>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, List<FilterGroup> filterGroups, String apiName) {
                        errorMsg.add(bizResponse.getErrorMsg());
                        transferListener.onError(bizResponse.getErrorMsg(), bizResponse.getErrorCode());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, List<FilterGroup> filterGroups, String apiName) {
                        // A null or empty result is forwarded the same way as a full one, so the
                        // next deal receives the list either way and decides what to do with it.
                        if (filterGroups != null && filterGroups.size() > 0) {
                              getNextDeal().onDeal(filterGroups);
                            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                        }else{
                            getNextDeal().onDeal(filterGroups);
                            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                        }
                    }
                });
        return DEAL_WAITING_FOR;
    }

    @Override
    public void onCancel() {

    }
}
