package com.tuya.smart.sdk.api.bluemesh;

/**
 * The classic mesh networks of the homes, loaded from the cloud.
 */
public interface IBlueMeshManager {
    void requestMeshList(long homeId, IRequestMeshListCallback callback);
}
