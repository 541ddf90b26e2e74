package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;

/**
 * Gateway pairing: a searcher for gateways on the local network, and the pairing of sub-devices
 * under a gateway.
 */
public interface ITuyaGwActivator {
    ITuyaGwSearcher newSearcher();

    ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder builder);
}
