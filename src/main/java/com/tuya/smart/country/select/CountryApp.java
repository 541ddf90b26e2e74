/*
 * Maps a route path to an activity and starts it, launching for a result only when the caller is
 * an Activity.
 */
package com.tuya.smart.country.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.country.select.activity.CountryListActivity;
import com.tuyasmart.stencil.utils.ActivityUtils;

public class CountryApp extends ModuleApp {

    @Override
    public void route(Context context, String path, Bundle bundle,int requestCode) {
        Intent intent = new Intent();
        switch (path) {
            case CountryRouter.ACTIVITY_COUNTRY_LIST:
                intent.setClass(context, CountryListActivity.class);
                break;
        }
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity and cannot
        // receive a result, so requestCode is ignored on this branch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Activity activity = (Activity) context;
            ActivityUtils.startActivityForResult(activity, intent, requestCode, 4, false);
        }
    }
}
