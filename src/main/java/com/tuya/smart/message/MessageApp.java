/*
 * Maps three route names to their activities and starts the chosen one with the caller's extras;
 * any other target is ignored.
 */
package com.tuya.smart.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.message.base.activity.message.MessageCenterActivity;
import com.tuya.smart.message.base.activity.message.MessageDetailActivity;
import com.tuya.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;

/**
 * Routes of MessageRouter: "messageCenter" (the message centre), "message_details" (the records
 * of one alarm source) and "push_setting" (the push settings, with the do-not-disturb of device alarms).
 */
public class MessageApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> screen;
        if (MessageRouter.ACTIVITY_MESSAGE_CENTER.equals(target)) {
            screen = MessageCenterActivity.class;
        } else if (MessageRouter.ACTIVITY_MESSAGE_DETAILS.equals(target)) {
            screen = MessageDetailActivity.class;
        } else if (MessageRouter.ACTIVITY_PUSH_SETTING.equals(target)) {
            screen = NodisturbSwitchActivity.class;
        } else {
            // Returns before an Intent is built, so an unknown target starts nothing.
            return;
        }
        Intent intent = new Intent(context, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an Activity needs NEW_TASK to start a screen. requestCode is never
        // used, so no result goes back to the caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
