/*
 * Handles module events by releasing all P2P camera modules when a "global_user_event" arrives
 * whose args do not carry login set to true; route requests are ignored.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera;

public class CameraP2PModuleManager extends ModuleApp {
    @Override
    public void invokeEvent(String event, Bundle args) {
        // Bundle.getBoolean returns false for a missing "login" key, so an event without that key
        // also releases the modules.
        if (TextUtils.equals("global_user_event", event) && !args.getBoolean("login")){
            IPCTuyaP2PCamera.deAllModule();
        }
    }

    @Override
    public void route(Context context, String s, Bundle bundle, int i) {

    }
}
