package com.tuya.smart.panel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.panel.base.activity.DevInfoActivity;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.panel.base.activity.GroupPanelMoreActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceTypeActivity;

/**
 * The routes of the panel settings screens that PanelRouter names: group (make or edit a group:
 * extra_dev_id or extra_group_id; a group pack's areaId and topCategory become extra_area_id and
 * extra_top_category), group_device_type (a lighting group pack of areaId), panel_more
 * (a device's or, with extra_panel_group_id, a group's "more" screen), device_info
 * (intent_devid) and dev_base_info (its name, icon and position).
 */
public class PanelModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        Class<?> screen;
        if (PanelRouter.ACTIVITY_GROUP.equals(target)) {
            screen = GroupDeviceListActivity.class;
            // a group pack's "more" screen passes on its own extras: the area and the category of the pack
            if (extras.getBoolean("groupPack")) {
                extras.putLong("extra_area_id", extras.getLong("areaId", -1));
                extras.putString("extra_top_category", extras.getString("topCategory"));
            }
        } else if (PanelRouter.ACTIVITY_GROUP_DEV_TYPE.equals(target)) {
            GroupDeviceTypeActivity.startPackGroupDeviceTypeActivity(context, extras.getLong("areaId"));
            return;
        } else if (PanelRouter.ACTIVITY_PANEL_MORE.equals(target)) {
            screen = extras.getLong(PanelRouter.EXTRA_PANEL_GROUP_ID, -1) != -1
                    ? GroupPanelMoreActivity.screenClass() : DevPanelMoreActivity.screenClass();
        } else if (PanelRouter.ACTIVITY_DEVICE_INFO.equals(target)) {
            screen = DevInfoActivity.class;
        } else if (PanelRouter.ACTIVITY_DEV_BASE_INFO.equals(target)) {
            screen = DevBaseInfoActivity.class;
        } else {
            return;
        }
        Intent intent = new Intent(context, screen).putExtras(extras);
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
