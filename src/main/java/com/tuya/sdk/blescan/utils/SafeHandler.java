package com.tuya.sdk.blescan.utils;

import android.os.Looper;

/**
 * The Bluetooth layer's name for the app's SafeHandler (callback held weakly).
 */
public class SafeHandler extends com.tuya.smart.android.common.utils.SafeHandler {

    public SafeHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
