package com.tuya.smart.camera.utils;

import com.tuya.smart.android.common.utils.L;

/**
 * Loads a native library of the camera SDK; a library that this build does not ship is logged
 * and left out (the P2P SDK runs as a Java stand-in here).
 */
public final class LoadUtils {
    private static final String TAG = "LoadUtils";

    private LoadUtils() {
    }

    public static void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            L.w(TAG, "native library not shipped: " + libName);
        }
    }
}
