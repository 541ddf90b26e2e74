/*
 * Routes the group management URL to GroupManagementActivity, copying the area id and offset key
 * from the caller's bundle and starting it for a result.
 */
package com.tuya.smart.lighting.homepage.group.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.lighting.homepage.group.management.view.GroupManagementActivity;
import com.tuyasmart.stencil.utils.ActivityUtils;

public class GroupManageApp extends ModuleApp {

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        // Any other URL is ignored; this one needs a non-null bundle and an Activity context, as
        // the cast below requires.
        if (TextUtils.equals(url, ConstValueKt.GROUP_MANAGEMENT_ROUTER)) {
            Intent intent = new Intent(context, GroupManagementActivity.class);
            intent.putExtra("areaId", bundle.getLong("areaId"));
            intent.putExtra("offsetKey", bundle.getString("offsetKey"));
            ActivityUtils.startActivityForResult((Activity) context, intent, ConstValueKt.GROUP_MANAGEMENT_REQUEST_CODE, 3, false);
        }
    }
}
