package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

/**
 * One room of a home: the devices and groups placed in it.
 */
public interface ITuyaRoom {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void addGroup(long groupId, IResultCallback callback);

    void removeGroup(long groupId, IResultCallback callback);
}
