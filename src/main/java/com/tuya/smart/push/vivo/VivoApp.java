package com.tuya.smart.push.vivo;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;

/**
 * The vivo push module: router action "vivoAction" turns vivo push on and registers its alias
 * ("action" "register") or unbinds it ("unregister").
 */
public class VivoApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (bundle != null && "unregister".equals(bundle.getString("action"))) {
            VivoManager.getInstance().unRegister(context);
        } else {
            VivoManager.getInstance().checkVivoChannelIsOk(context);
        }
    }
}
