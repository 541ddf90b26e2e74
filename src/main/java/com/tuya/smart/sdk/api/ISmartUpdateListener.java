package com.tuya.smart.sdk.api;

/**
 * Told when the scenes of the home (or the collected ones) have changed and should be read again.
 */
public interface ISmartUpdateListener {
    void onSmartUpdateListener();

    void onCollectionsUpdateListener();
}
