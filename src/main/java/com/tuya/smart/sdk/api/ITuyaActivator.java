package com.tuya.smart.sdk.api;

/**
 * One pairing run of the SDK: start looks for the devices that the pairing brings online, stop
 * ends it; results go to the builder's listener.
 */
public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
