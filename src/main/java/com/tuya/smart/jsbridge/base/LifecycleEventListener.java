package com.tuya.smart.jsbridge.base;

/**
 * The host screen's lifecycle, as HybridContext hands it to the container and its components.
 */
public interface LifecycleEventListener {

    void onHostResume();

    void onHostPause();

    void onHostStop();

    void onHostDestroy();
}
