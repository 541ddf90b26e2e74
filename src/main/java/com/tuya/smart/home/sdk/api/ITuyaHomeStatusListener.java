package com.tuya.smart.home.sdk.api;

/**
 * Devices, groups and meshes added to or removed from one home.
 */
public interface ITuyaHomeStatusListener {
    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}
