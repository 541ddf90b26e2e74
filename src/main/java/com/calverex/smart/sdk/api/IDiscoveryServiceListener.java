package com.calverex.smart.sdk.api;

import java.util.Map;

/**
 * Hears what a search for a Matter device waiting to be commissioned finds.
 */
public interface IDiscoveryServiceListener {

    void onError(String errorCode, String errorMsg);

    void onServiceFound(Map<String, Object> serviceInfo);
}
