/*
 * Opens ScanActivity for the scan route, copying any given extras onto the intent. From an
 * Activity it starts for a result with the given request code. Any other context gets
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
 * activity.
 */
package com.tuya.smart.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.scan.activity.ScanActivity;

/**
 * Route scan: opens the scanner with the route's extras (extra_source_from).
 */
public class ScanApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, ScanActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
