package com.calverex.sdk.matter.api;

/**
 * Hears a Matter device's data points (as the app's DP JSON) and its online state.
 */
public interface ThingMatterDpCallback {
    void onReport(String nodeId, String dps);

    void onStatusReport(String devId, boolean online);
}
