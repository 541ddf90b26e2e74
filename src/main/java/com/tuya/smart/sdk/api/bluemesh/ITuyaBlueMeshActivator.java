package com.tuya.smart.sdk.api.bluemesh;

/**
 * One run that adds searched devices to a mesh network.
 */
public interface ITuyaBlueMeshActivator {
    void startActivator();

    void stopActivator();
}
