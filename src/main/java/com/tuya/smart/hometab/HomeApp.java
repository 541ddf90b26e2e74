/*
 * Turns route "home" into a launch of FamilyHomeActivity, copying any route bundle into the intent
 * and picking task flags from that bundle and from the kind of context that calls.
 */
package com.tuya.smart.hometab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

/**
 * Route "home": opens the home screen with the route's extras; "killOther" = "true" clears the
 * screens below it.
 */
public class HomeApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, FamilyHomeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Only the exact string "true" counts; NEW_TASK with CLEAR_TASK drops the task's other
        // screens first.
        if (bundle != null && TextUtils.equals("true", bundle.getString("killOther"))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
