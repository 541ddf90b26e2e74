package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;

/**
 * Makes the activators that add devices to a mesh: directly (classic or SIG mesh) or through a
 * mesh gateway that joins a Wi-Fi network.
 */
public interface ITuyaBlueMeshConfig {
    ITuyaBlueMeshActivator newActivator(TuyaBlueMeshActivatorBuilder builder);

    ITuyaBlueMeshActivator newSigActivator(TuyaSigMeshActivatorBuilder builder);

    ITuyaBlueMeshActivator newWifiActivator(TuyaBlueMeshActivatorBuilder builder);
}
