package com.tuya.smart.camera.utils;

import com.tuya.smart.android.common.utils.L;

/**
 * Reports the camera SDK's state for analytics; here the reports go to the log.
 */
public final class StateServiceUtil {
    private static final String TAG = "IPCSDKState";

    private StateServiceUtil() {
    }

    public static void sendIPCSDKVisionLog(String version) {
        L.i(TAG, "ipc sdk version " + version);
    }
}
