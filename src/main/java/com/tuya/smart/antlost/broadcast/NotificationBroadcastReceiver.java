package com.tuya.smart.antlost.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.antlost.manager.AntiLostExecutor;

/**
 * Hears a tap on, or the dismissal of, the "find the phone" notification and stops its sound.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("antilost_notification_clicked".equals(intent.getAction())
                || "antilost_notification_cancelled".equals(intent.getAction())) {
            AntiLostExecutor.INSTANCE.closeFindNotify();
        }
    }
}
