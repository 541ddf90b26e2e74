/*
 * Turns each received battery intent into a percentage and a charging flag, then posts both on the
 * SDK event bus.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuyasmart.stencil.event.type.BatteryEventModel;

/**
 * Hands each battery broadcast to the event bus as a BatteryEventModel (percent, charging).
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A FULL status also counts as charging, not only an active charge.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // A missing level or a non-positive scale gives -1, which also avoids dividing by zero.
        // Otherwise the result is an integer percent: level 45 with scale 50 gives 45 * 100 / 50 =
        // 90.
        TuyaSmartSdk.getEventBus().post(new BatteryEventModel(level < 0 || scale <= 0 ? -1 : level * 100 / scale, charging));
    }
}
