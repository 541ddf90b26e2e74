package com.tuya.smart.pods.tts;

/**
 * Told of the current home's device changes that the TTS service watches.
 */
public interface ITuyaTtsListener {
    void onDpsUpdate(String devId, String dps);

    void onDeviceAdd(String devId);

    void onDeviceRemove(String devId);

    void onHomeDetailRefresh();
}
