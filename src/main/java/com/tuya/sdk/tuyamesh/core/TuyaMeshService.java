/*
 * Implements ITuyaMeshService by forwarding passThroughByLocal to the TuyaMeshController
 * singleton, where subOpCode becomes the command and tid the value.
 */
package com.tuya.sdk.tuyamesh.core;

import com.tuya.smart.android.blemesh.ITuyaMeshService;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaMeshService implements ITuyaMeshService {

    /**
     * 透传命令
     *
     * @param callback        回调
     */
    @Override
    public void passThroughByLocal(String bluetoothMeshId, String meshAddress, int subOpCode, int tid, byte[] oversizeBytes, IResultCallback callback) {
        TuyaMeshController.getInstance().passThroughByLocal(bluetoothMeshId, meshAddress, subOpCode, tid, oversizeBytes, callback);
    }
}
