/*
 * Routes the "group_pack_panel" path to the group-pack settings screen, passing the pack id and
 * the whole bundle. Other paths are ignored.
 */
package com.tuya.smart.lighting.panel.panelmore;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPackPanelActivity;

/**
 * 设备更多面板主入口
 */

public class LightingPanelModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String path, Bundle bundle, int reqCode) {
        switch (path) {
            case "group_pack_panel":
                // The bundle must be non-null, since the pack id is read from it.
                LightingGroupPackPanelActivity.start(context, bundle.getString("groupPackId"), bundle);
                break;
            default:
                break;
        }
    }
}
