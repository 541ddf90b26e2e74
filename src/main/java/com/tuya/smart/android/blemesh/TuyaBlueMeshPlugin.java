/*
 * Exposes the home SDK's mesh managers and clients, and its SIG mesh device and group factories,
 * under the plugin interface. Each method forwards to the static call of the same name on
 * TuyaHomeSdk and keeps no state of its own. init and dependencies do nothing, so no setup order
 * is needed before the getters are called.
 */
package com.tuya.smart.android.blemesh;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

/**
 * Serves the home SDK's mesh instances as the ITuyaBlueMeshPlugin component.
 */
@TuyaComponentsService(ITuyaBlueMeshPlugin.class)
public class TuyaBlueMeshPlugin extends AbstractComponentService implements ITuyaBlueMeshPlugin {

    /**
     * Nothing to set up, because every getter reads from TuyaHomeSdk at call time.
     */
    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public IBlueMeshManager getMeshInstance() {
        // Looked up on each call, not cached, so it follows whatever instance TuyaHomeSdk holds at
        // that moment.
        return TuyaHomeSdk.getMeshInstance();
    }

    @Override
    public ISigMeshManager getSigMeshInstance() {
        return TuyaHomeSdk.getSigMeshInstance();
    }

    @Override
    public ITuyaBlueMeshClient getTuyaBlueMeshClient() {
        return TuyaHomeSdk.getTuyaBlueMeshClient();
    }

    @Override
    public ITuyaSigMeshClient getTuyaSigMeshClient() {
        return TuyaHomeSdk.getTuyaSigMeshClient();
    }

    @Override
    public ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return TuyaHomeSdk.newSigMeshDeviceInstance(meshId);
    }

    @Override
    public ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return TuyaHomeSdk.newSigMeshGroupInstance(groupId);
    }
}
