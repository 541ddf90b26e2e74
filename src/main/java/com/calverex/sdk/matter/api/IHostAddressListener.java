package com.calverex.sdk.matter.api;

import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

/**
 * Hears a resolved network service: its address and TXT facts, or why it failed.
 */
public interface IHostAddressListener {
    void hostAddress(MatterDiscoveryInfo discoveryInfo);

    void onFailure(String errorCode, String errorMsg);
}
