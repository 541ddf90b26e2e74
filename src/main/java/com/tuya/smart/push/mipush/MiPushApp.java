package com.tuya.smart.push.mipush;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;

/**
 * The Xiaomi push module: router action "miPushAction" registers with MiPush ("action"
 * "register") or unregisters ("unregister").
 */
public class MiPushApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (bundle != null && "unregister".equals(bundle.getString("action"))) {
            MiPushManager.unRegisterMiPush();
        } else {
            MiPushManager.registerMiPush();
        }
    }
}
