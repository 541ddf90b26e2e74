package com.calverex.sdk.matter.api;

/**
 * What the DP engine reports: data points of a node (node id in hex), a device's online state,
 * and errors.
 */
public interface ThingMatterReportCallback {
    void onError(int error, String errorMessage);

    void onStatusReport(String devId, boolean online);

    void onDpReport(String nodeId, String dps);
}
