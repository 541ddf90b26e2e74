package com.tuya.smart.push.tuya_push;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;

/**
 * The Tuya push module: answers the router actions of the push channel registration,
 * "tuyaPushAggregationAction" (choose the vendor channels, then Tuya push) and "tuyaPushAction"
 * (Tuya push itself), each with an "action" extra of "register" or "unregister".
 */
public class TuyaPushAggregationApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        boolean register = bundle == null || !"unregister".equals(bundle.getString("action"));
        if ("tuyaPushAggregationAction".equals(target)) {
            if (register) {
                TuyaPushAggregationManager.selectPushChannel();
            }
        } else if ("tuyaPushAction".equals(target)) {
            if (register) {
                TuyaPushManager.registerTuyaPush();
            } else {
                TuyaPushManager.unRegisterTuyaPush();
            }
        }
    }
}
