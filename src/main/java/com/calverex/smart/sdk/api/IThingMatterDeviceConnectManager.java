/*
 * Declares reachability tracking for commissioned devices: a device is registered by operational
 * name or by fabric and node ids against a cloud devId, which connect, disconnect and isDiscovered
 * then key on.
 */
package com.calverex.smart.sdk.api;

/**
 * Keeps commissioned Matter devices' presence on the network and their sessions.
 */
public interface IThingMatterDeviceConnectManager {
    interface IRestartDiscoveryListener {
        void onRestart();
    }

    void addOperationalDeviceDiscoveryListener(IOperationalDeviceDiscoveryListener listener);

    void addOperationalDevice(String operationalDeviceName, String devId);

    void addOperationalDevice(long fabricId, long nodeId, String devId);

    void disconnect(String devId);

    void connect(String devId, IMatterConnectedCallback callback);

    boolean isDiscovered(String devId);

    void restartDiscovery(IRestartDiscoveryListener restartDiscoveryListener);
}
