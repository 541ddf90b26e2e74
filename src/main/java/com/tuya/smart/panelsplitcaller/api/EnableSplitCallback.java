package com.tuya.smart.panelsplitcaller.api;

/**
 * Told when the shared base bundle runs and a split panel can be attached to it.
 */
public interface EnableSplitCallback {
    void onSuccess();
}
