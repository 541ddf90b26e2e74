package com.tuya.smart.android.ble;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Beacon devices (broadcast-only Bluetooth): adding and removing them, their local state, and
 * data points sent to one device or a group.
 */
public interface ITuyaBeaconManager {
    void addDevice(String devId, long homeId, IResultCallback callback);

    void deleteDevice(String devId, long homeId, IResultCallback callback);

    boolean isBeaconLocalOnline(String devId);

    void queryDevicesStatus(List<String> devIds, IResultCallback callback);

    void publishDps(String devId, String dps, IResultCallback callback);

    void dismissGroup(long groupId);

    void resetFactoryLocal(DeviceBean deviceBean, IResultCallback callback);

    void publishGroupDps(long groupId, String dps, IResultCallback callback);
}
