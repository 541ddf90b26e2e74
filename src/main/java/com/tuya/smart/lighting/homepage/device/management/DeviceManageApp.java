/*
 * Opens the lighting device-management screen when routed with the "lighting_device_management"
 * URL and ignores all other URLs.
 */
package com.tuya.smart.lighting.homepage.device.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.lighting.homepage.device.management.view.DeviceManagementActivity;
import com.tuyasmart.stencil.utils.ActivityUtils;

public class DeviceManageApp extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle bd, int requestType) {
        if (TextUtils.equals(url, "lighting_device_management")) {
            Intent intent = new Intent(context, DeviceManagementActivity.class);
            // Copies areaId, devId and devTag from the bundle; the bundle must be non-null, and a
            // missing areaId reads as 0.
            intent.putExtra("areaId", bd.getLong("areaId"));
            intent.putExtra("devId", bd.getString("devId"));
            intent.putExtra("devTag", bd.getString("devTag"));
            // The context is cast to Activity, so routing from a non-Activity context throws; the
            // result returns under request code 123.
            ActivityUtils.startActivityForResult((Activity) context, intent, 123, 3, false);
        }
    }
}
