package com.tuya.smart.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbListActivity;

/**
 * Route "push_setting" (MessageRouter): the do-not-disturb of device alarms.
 */
public class MessageApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (!MessageRouter.ACTIVITY_PUSH_SETTING.equals(target)) {
            return;
        }
        Intent intent = new Intent(context, NoDisturbListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
