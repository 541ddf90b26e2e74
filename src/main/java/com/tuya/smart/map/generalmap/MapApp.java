/*
 * Ignores every target except the map location route; for that one it starts MapLocationActivity
 * with the caller's extras.
 */
package com.tuya.smart.map.generalmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.map.generalmap.activity.MapLocationActivity;

/**
 * Route "map_location_setting" (areas, scenes): the map location picker, answering its caller's
 * request code.
 */
public class MapApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // Any other target returns before an Intent is built, so nothing starts.
        if (!MapRouter.ACTIVITY_MAP_LOCATION.equals(target)) {
            return;
        }
        Intent intent = new Intent(context, MapLocationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Only an Activity can receive a result for requestCode; from any other context the screen
        // starts in a new task, and no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
