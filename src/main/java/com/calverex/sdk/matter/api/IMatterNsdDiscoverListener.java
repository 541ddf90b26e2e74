package com.calverex.sdk.matter.api;

import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

/**
 * Hears the device that a network (DNS-SD) search for a commissionable device found.
 */
public interface IMatterNsdDiscoverListener {
    void matterDnsDiscover(MatterDiscoveryInfo discoveryInfo);

    void onError(String errorCode, String errorMsg);
}
