package com.tuya.smart.pods.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.module.ModuleApp;

/**
 * Listens to the global user event (module config "events"): a logout stops the headset TTS.
 */
public class TuyaTtsApp extends ModuleApp {
    @Override
    public void invokeEvent(String event, Bundle args) {
        if (TextUtils.equals("global_user_event", event) && !args.getBoolean("login")) {
            TuyaTtsOperateManager.getInstance().onLogout();
        }
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
    }
}
