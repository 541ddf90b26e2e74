package com.tuya.smart.activator.auto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.activator.auto.ui.lightning.activity.DeviceLightningConfigActivity;
import com.tuya.smart.activator.auto.ui.sub.help.SubDeviceConfigHelpListActivity;
import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.deviceconfig.sub.search.SubDeviceConfigSearchActivity;

/**
 * The auto-scan module's routes (AutoScanRouter): a gateway's sub-device help list, the search
 * for its sub-devices and the lightning search; the route's bundle ("gwId", the gateway) goes to the page.
 */
public class AutoScanApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<? extends Activity> page;
        switch (target) {
            case AutoScanRouter.ACTIVITY_CONFIG_GW_SUB_DEVICE_HELP_LIST:
                page = SubDeviceConfigHelpListActivity.class;
                break;
            case AutoScanRouter.ACTIVITY_SEARCH_CONFIG_ONLY_SUB_DEVICE:
                page = SubDeviceConfigSearchActivity.class;
                break;
            case AutoScanRouter.ACTIVITY_LIGHTNING_SEARCH_CONFIG:
                page = DeviceLightningConfigActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(context, page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
