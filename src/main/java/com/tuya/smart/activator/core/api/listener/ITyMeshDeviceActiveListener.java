package com.tuya.smart.activator.core.api.listener;

/**
 * A pairing listener that also hears when a mesh pairing run has finished with all its devices.
 */
public interface ITyMeshDeviceActiveListener extends ITyDeviceActiveListener {
    void onFinish();
}
