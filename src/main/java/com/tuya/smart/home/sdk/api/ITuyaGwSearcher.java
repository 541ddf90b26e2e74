package com.tuya.smart.home.sdk.api;

/**
 * Listens on the local network for gateways that announce themselves.
 */
public interface ITuyaGwSearcher {
    void registerGwSearchListener(IGwSearchListener listener);

    void unRegisterGwSearchListener();
}
