/*
 * Keeps one launch id per process, created as a random dashless UUID and also saved to
 * preferences. resetAppStartId clears it, so the next getAppStartId creates a new one.
 */
package com.tuya.smart.statsdk.utils;

import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class StartSessionTool {
    private static final String APP_START_ID = "app_start_id";
    private String APP_LAUNCH_ID = null;


    private StartSessionTool() {
    }

    public static StartSessionTool getInstance() {
        return INSTANCE_HOLDER.INSTANCE;
    }

    public String getAppStartId() {
        if (APP_LAUNCH_ID == null) {
            createAppStartId();
        } else if (TextUtils.isEmpty(APP_LAUNCH_ID)) {
            APP_LAUNCH_ID = PreferencesUtil.getString(APP_START_ID);
        }
        return APP_LAUNCH_ID;
    }

    public void createAppStartId() {
        APP_LAUNCH_ID = TuyaUUID.createUUID();
        PreferencesUtil.set(APP_START_ID, APP_LAUNCH_ID);
    }

    public void resetAppStartId() {
        APP_LAUNCH_ID = null;
    }

    private static final class INSTANCE_HOLDER {
        private static final StartSessionTool INSTANCE = new StartSessionTool();
    }
}
