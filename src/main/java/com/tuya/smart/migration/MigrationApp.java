package com.tuya.smart.migration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.migration.activity.SubDeviceMigrationActivity;

/**
 * Route "GatewayMigration" (a gateway's "more" menu, with dev_id and dev_name; a failed
 * migration's retry adds retry and target_id): moving the gateway's sub-devices to another.
 */
public class MigrationApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, SubDeviceMigrationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
