package com.calverex.sdk.matter.api;

/**
 * Answer to asking for a session with a commissioned node: its device pointer, or why not.
 */
public interface ConnectedDeviceCallback {
    void onDeviceConnected(long devicePointer);

    void onConnectionFailure(long nodeId, String errorMessage);
}
