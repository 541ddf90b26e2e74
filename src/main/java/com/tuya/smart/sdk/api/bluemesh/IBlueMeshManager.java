package com.tuya.smart.sdk.api.bluemesh;

/**
 * The classic mesh networks of the homes, loaded from the cloud, and the firmware upgrades of their
 * nodes.
 */
public interface IBlueMeshManager {
    void requestMeshList(long homeId, IRequestMeshListCallback callback);

    void requestUpgradeInfo(String devId, IRequestUpgradeInfoCallback callback);
}
