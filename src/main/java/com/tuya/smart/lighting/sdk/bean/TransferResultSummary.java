package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * What a device transfer (to an area or group) came to: the groups set up locally, and the cloud task's result.
 */
public class TransferResultSummary {
    private List<FilterGroup> filterGroups;
    private DeviceTaskResultBean updateDevicesByCloudResult;

    public List<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
    }

    public DeviceTaskResultBean getUpdateDevicesByCloudResult() {
        return updateDevicesByCloudResult;
    }

    public void setUpdateDevicesByCloudResult(DeviceTaskResultBean updateDevicesByCloudResult) {
        this.updateDevicesByCloudResult = updateDevicesByCloudResult;
    }
}
