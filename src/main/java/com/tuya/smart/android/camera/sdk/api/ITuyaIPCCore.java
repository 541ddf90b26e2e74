package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;

/**
 * The IPC core SDK plugin (TuyaIPCCore): makes a device's camera P2P object and answers what the
 * device is.
 */
public interface ITuyaIPCCore {
    ITuyaSmartCameraP2P createCameraP2P(String devId);

    ICameraConfigInfo getCameraConfig(String devId);

    int getP2PType(String devId);

    boolean isIPCDevice(String devId);

    boolean isLowPowerDevice(String devId);
}
