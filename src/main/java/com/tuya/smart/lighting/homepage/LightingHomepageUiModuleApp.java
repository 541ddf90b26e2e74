/*
 * Routes page requests to lighting activities by matching the target name without regard to case.
 * An empty or null target is ignored.
 */
package com.tuya.smart.lighting.homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.lighting.homepage.ui.activity.AreaCombinationListActivity;
import com.tuya.smart.lighting.homepage.ui.activity.DeviceBatchFiltrateActivity;

public class LightingHomepageUiModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (TextUtils.isEmpty(target)) {
            return;
        }

        if ("page_project_device_list".equalsIgnoreCase(target)) {
           AreaCombinationListActivity.jump(context, bundle, requestCode);
        } if("page_set_devices_choose".equalsIgnoreCase(target)&& bundle != null) {
            DeviceBatchFiltrateActivity.jump(context, bundle.getLong("areaId"), "", bundle.getString("devId"),"", requestCode);
        }
    }
}
