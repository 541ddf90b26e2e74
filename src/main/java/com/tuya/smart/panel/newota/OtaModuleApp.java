/*
 * Resolves the firmware route by looking the device up in the SDK cache. It starts the Bluetooth
 * OTA activity for a Bluetooth device and OTAUpdateActivity otherwise, passing the whole bundle on
 * as extras.
 */
package com.tuya.smart.panel.newota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.bleota.activity.BLEOTAActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Route update_firmware: the firmware page of the device in OtaModuleRouter.DEVICE_ID; a
 * Bluetooth device's page upgrades it over its link.
 */
public class OtaModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // With no bundle, or an id the cache does not know, device is null and the normal firmware
        // page opens.
        DeviceBean device = bundle == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(bundle.getString(OtaModuleRouter.DEVICE_ID));
        Intent intent = new Intent(context, device != null && device.isBluetooth() ? BLEOTAActivity.class : OTAUpdateActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A non-activity context needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
