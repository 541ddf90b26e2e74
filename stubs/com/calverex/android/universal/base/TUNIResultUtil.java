/*
 * Stand-in for the mini-app container's plugin SDK: wraps a plugin's answer into a
 * ThingPluginResult and sends it through the channel.
 */
package com.calverex.android.universal.base;

public final class TUNIResultUtil {
    private TUNIResultUtil() {
    }

    public static <T> void sendSuccessData(ITUNIChannelCallback<ThingPluginResult<T>> callback, T data) {
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.data = data;
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
