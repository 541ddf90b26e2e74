package com.tuya.smart.camera.ipccamerasdk;

/**
 * Stand-in for the camera SDK's native-library loader hook.
 */
public interface ITuyaLibLoader {
    void loadLibrary(String libName);
}
