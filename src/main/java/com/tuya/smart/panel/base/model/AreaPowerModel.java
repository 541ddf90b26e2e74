/*
 * Moves devices into an area of the current project through the lighting SDK and reports which
 * device ids count as moved. saveAreaExist starts the transfer. The SDK listener's handleResult
 * passes the summary to getSuccessDevIds. That method refills the single instance list, first with
 * the filter groups' transfer ids and then with the cloud update successes, and hands that same
 * list to the caller's callback. Errors from the transfer go to the callback's onError.
 */
package com.tuya.smart.panel.base.model;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.ArrayList;
import java.util.List;

public class AreaPowerModel {
    /**
     * One list is reused for every transfer and passed by reference to callbacks, so a caller that
     * keeps it sees it change on the next summary.
     */
    private final List<String> configSuccessDevIdsByLocal = new ArrayList<>();

    public AreaPowerModel() {
    }

    public void saveAreaExist(long currentAreaId, List<String> devIds, final ITuyaResultCallback<List<String>> listener) {
        // The area instance is built from the current project id of ProjectManager and the given
        // area id.
        TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(), currentAreaId)
                .transferDevices(devIds, new DefaultDeviceTransferListener() {
            @Override
            public void handleResult(TransferResultSummary resultSummary) {
                // Only the summary path reports success. onResult deliberately does nothing.
                getSuccessDevIds(resultSummary, listener);
            }

            @Override
            public void onResult(List<FilterGroup> list) {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (listener != null) {
                    // Forwards the SDK error to the caller; a null listener drops it silently.
                    listener.onError(errorMsg, errorCode);
                }
            }
        });
    }


    /**
     * 获取成功转让的设备
     *
     * @param resultSummary
     * @param callback
     */
    private void getSuccessDevIds(TransferResultSummary resultSummary, ITuyaResultCallback<List<String>> callback) {
        // A null summary skips the clearing in filterDevIds, so the callback gets the ids left
        // from the previous transfer, or an empty list on the first one.
        if (resultSummary == null) {
            if (callback != null) {
                callback.onSuccess(configSuccessDevIdsByLocal);
            }
            return;
        }
        List<FilterGroup> filterGroups = resultSummary.getFilterGroups();
        // filterDevIds clears the list, so it must run before the cloud results below are
        // appended.
        filterDevIds(filterGroups);
        // 直连设备
        if (resultSummary.getUpdateDevicesByCloudResult() != null && resultSummary.getUpdateDevicesByCloudResult().getSuccess() != null) {
            // Devices updated directly through the cloud are added after the filter group ids, so
            // an id present in both appears twice.
            for (DeviceTaskResultBean.TaskResultBean deviceBean : resultSummary.getUpdateDevicesByCloudResult().getSuccess()) {
                configSuccessDevIdsByLocal.add(deviceBean.getDevId());
            }
        }

        if (callback != null) {
            callback.onSuccess(configSuccessDevIdsByLocal);
        }
    }


    private void filterDevIds(List<FilterGroup> filterGroups) {
        configSuccessDevIdsByLocal.clear();
        if (filterGroups != null && filterGroups.size() > 0) {
            for (FilterGroup filterGroup : filterGroups) {
                // A group is skipped when its device list is null or empty, even if it reports
                // transfer ids.
                if (filterGroup != null && filterGroup.getDevices() != null && filterGroup.getDevices().size() > 0) {
                    configSuccessDevIdsByLocal.addAll(filterGroup.getTransfer2NewAreaDevIds());
                }
            }
        }
    }

}
