package com.tuya.smart.panel.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.panel.alarm.activity.AlarmActivity;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;

/**
 * The timer routes that AlarmRouter names: alarm, groupAlarm and newAlarm open the timer list with
 * the presenter of the route; addAlarm opens the timer editor (GWTIMER).
 */
public class AlarmModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, AlarmRouter.ACTIVITY_ADD_ALARM.equals(target)
                ? AlarmSettingActivity.class : AlarmActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(AlarmActivity.EXTRA_ROUTE, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
