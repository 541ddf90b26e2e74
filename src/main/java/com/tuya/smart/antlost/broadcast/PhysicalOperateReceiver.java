package com.tuya.smart.antlost.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.antlost.manager.AntiLostExecutor;
import com.tuya.smart.antlost.manager.FindNotifyInstance;

/**
 * Hears the user handle the phone (a system dialog closed by the home key, a volume key, the
 * screen unlocked) and stops both alarms.
 */
public class PhysicalOperateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AntiLostExecutor.INSTANCE.closeFindNotify();
        FindNotifyInstance.getInstance().closeAntiLostAlert();
    }
}
