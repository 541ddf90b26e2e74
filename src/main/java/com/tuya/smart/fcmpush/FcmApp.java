package com.tuya.smart.fcmpush;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.fcmpush.fcm.FcmManager;

/**
 * The FCM push module: router action "fcmAction" registers the phone's FCM token with the cloud
 * ("action" "register") or deletes it ("unregister").
 */
public class FcmApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (bundle != null && "unregister".equals(bundle.getString("action"))) {
            FcmManager.getInstance().removeFCMToken();
        } else {
            FcmManager.getInstance().getFCMToken();
        }
    }
}
