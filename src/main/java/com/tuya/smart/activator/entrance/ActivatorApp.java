/*
 * Dispatches a route target. The add-device target starts AddDeviceActivity. Each scan target
 * reads string extras from the bundle and passes them to the TuyaConfigManagerImpl singleton.
 * Unknown targets do nothing.
 */
package com.tuya.smart.activator.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;

/**
 * The pairing routes: "config_device" opens the add-device page; the scan routes hand what the
 * scan found to TuyaConfigManagerImpl (device QR actions, GPRS uuids, virtual devices, scanned
 * devices).
 */
public class ActivatorApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // A null bundle becomes an empty one, so the getString calls below yield null instead of
        // throwing.
        Bundle extras = bundle == null ? new Bundle() : bundle;
        TuyaConfigManagerImpl config = TuyaConfigManagerImpl.getInstance();
        switch (target) {
            case TuyaConfigRouter.ACTIVITY_ADD_DEVICE:
                Intent intent = new Intent(context, AddDeviceActivity.class);
                intent.putExtras(extras);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // A result is asked for only when requestCode is positive and the context is an
                // Activity. For example, requestCode 0, or an application context, falls back to
                // startActivity.
                if (requestCode > 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                break;
            case TuyaConfigRouter.ACTIVITY_SCAN_PARSE_QRCODE_DEVICE_BIND:
                config.parseScannedData(context, extras.getString("action_name"), extras.getString("action_data"),
                        extras.getString("source_from"));
                break;
            case TuyaConfigRouter.ACTIVITY_SCAN_GPRS_DEVICE_CONFIG:
                config.notifyGprsConfigUuid(extras.getString("uuid"));
                break;
            case TuyaConfigRouter.ACTIVITY_SCAN_ADD_VIRTUAL_DEVICE:
                config.addVirtualDev(context, extras);
                break;
            case TuyaConfigRouter.ACTIVITY_SCAN_DEVICE_CONFIG:
            // Both scan targets share the same handling of the scanned uuid.
            case TuyaConfigRouter.ACTIVITY_SCAN_ADD_DEVICE:
                config.parseScanResult(context, extras.getString("uuid"));
                break;
            default:
                break;
        }
    }
}
