package com.calverex.sdk.matter.api;

import com.calverex.smart.sdk.api.IDiscoveryServiceListener;

/**
 * Finds Matter devices waiting to be commissioned, over BLE or on the network.
 */
public interface IDiscoverBonjourService {
    void cancelDiscover();

    void connectDeviceByBle(int timeout, boolean isThingDevice, long serviceTypeUUID, IDiscoveryServiceListener listener);

    void startDiscoveryServicesByBle(int timeout, long serviceTypeUUID, IBluetoothScanCallback callback);

    void startDiscoveryServicesByNsd(int discriminator, boolean hasScreen, IMatterNsdDiscoverListener listener);
}
