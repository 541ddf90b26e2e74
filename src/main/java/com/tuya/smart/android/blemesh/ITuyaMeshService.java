package com.tuya.smart.android.blemesh;

import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Local pass-through of a vendor command to one SIG mesh node.
 */
public interface ITuyaMeshService {
    void passThroughByLocal(String bluetoothMeshId, String meshAddress, int subOpCode, int tid, byte[] oversizeBytes, IResultCallback callback);
}
