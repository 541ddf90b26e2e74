package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

/**
 * The mesh component: the meshes of the homes, the local mesh clients and one mesh's devices.
 */
public interface ITuyaBlueMeshPlugin {
    IBlueMeshManager getMeshInstance();

    ISigMeshManager getSigMeshInstance();

    ITuyaBlueMeshClient getTuyaBlueMeshClient();

    ITuyaSigMeshClient getTuyaSigMeshClient();

    ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId);

    ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId);
}
