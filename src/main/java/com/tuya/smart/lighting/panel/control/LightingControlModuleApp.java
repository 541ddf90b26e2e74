/*
 * Routes module paths to screens. Only "multiSwitchDevList" is handled: it reads a device id, a
 * list of already chosen device ids and a switch name from the bundle, then opens the multi-switch
 * device list for a result using the caller's request code. Any other path does nothing.
 */
package com.tuya.smart.lighting.panel.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.lighting.panel.control.activity.LightingMultiSwitchDevListActivity;

import java.util.ArrayList;

public class LightingControlModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String path, Bundle bundle, int reqCode) {
        switch (path) {
            case "multiSwitchDevList":
                // The bundle must be non-null for this path, because its values are read before
                // the context check.
                String devId = bundle.getString("devId");
                ArrayList<String> selectedDevIds = bundle.getStringArrayList("seletedDevIds");
                String sendSwitchName = bundle.getString("sendSwitchName");
                // Starting for a result needs an Activity, so a non-Activity context opens
                // nothing.
                if (context instanceof Activity)
                    LightingMultiSwitchDevListActivity.Companion.startForResult((Activity) context, devId, selectedDevIds, sendSwitchName, reqCode);
                break;
            default:
                break;
        }
    }
}
