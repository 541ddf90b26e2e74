package com.tuya.smart.push.oppo;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;

/**
 * The OPPO push module: router action "oppoAction" registers with Heytap push ("action"
 * "register") or unregisters ("unregister").
 */
public class OppoApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (bundle != null && "unregister".equals(bundle.getString("action"))) {
            OppoManager.getInstance().unRegister(context);
        } else {
            OppoManager.getInstance().checkOppoChannelIsOk(context);
        }
    }
}
