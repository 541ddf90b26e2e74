package com.tuya.smart.antlost.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.antlost.manager.FindNotifyInstance;

/**
 * Hears the background beacon scan ("antilost_find_show": an item's beacon was found, the alarm
 * sounds) and the tap on its notification ("antilost_find_close": the alarm stops).
 */
public class BeaconBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("antilost_find_show".equals(intent.getAction())) {
            FindNotifyInstance.getInstance().findShow(context, intent);
        } else if ("antilost_find_close".equals(intent.getAction())) {
            FindNotifyInstance.getInstance().closeAntiLostAlert();
        }
    }
}
