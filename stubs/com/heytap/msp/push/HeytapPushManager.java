/*
 * Stand-in for the Heytap (OPPO) push SDK (not served by any registry). This phone has no Heytap
 * push service: a registration fails with NO_SERVICE, so the app falls back to its other channels.
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static final int NO_SERVICE = -2;
    private static ICallBackResultService sCallback;

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        sCallback = callback;
        if (callback != null) {
            callback.onRegister(NO_SERVICE, "no Heytap push service on this phone");
        }
    }

    public static void unRegister() {
        if (sCallback != null) {
            sCallback.onUnRegister(NO_SERVICE);
        }
    }
}
