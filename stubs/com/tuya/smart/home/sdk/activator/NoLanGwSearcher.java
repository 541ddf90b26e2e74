/*
 * Stand-in for the search of gateways on the local network (they announce themselves by UDP
 * broadcast). This host has no such network with gateways on it: the search finds nothing.
 */
package com.tuya.smart.home.sdk.activator;

import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;

public class NoLanGwSearcher implements ITuyaGwSearcher {
    @Override
    public void registerGwSearchListener(IGwSearchListener listener) {
    }

    @Override
    public void unRegisterGwSearchListener() {
    }
}
