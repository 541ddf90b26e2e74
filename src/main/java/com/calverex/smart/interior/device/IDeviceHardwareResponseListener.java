package com.calverex.smart.interior.device;

/**
 * Hears a frame that a gateway sent over the LAN.
 */
public interface IDeviceHardwareResponseListener {
    void onResponse(String deviceId, int frameIndex, boolean isComplete, byte[] result);
}
