/*
 * Stand-in for the Xiaomi push SDK (not served by any registry). This phone has no Xiaomi push
 * service: a registration is logged and never gets a registration id.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId + ": no Xiaomi push service on this phone");
    }
}
