/*
 * Keeps the push status as an int in preferences, reading 1 when nothing is stored. It also keeps
 * a flag that turns true once any status has been saved through updateLocalPushStatus.
 */
package com.tuya.com.personal_setting.utils;

import com.tuyasmart.stencil.utils.PreferencesUtil;

public class PushStatusUtils {

    private static final String SETTING_PUSH_STATUS_REQUESTED = "push_status_requesed";

    public static int getLocalPushStatus() {
        return PreferencesUtil.getInt("setting_push_status", 1);
    }

    public static void updateLocalPushStatus(int pushStatus) {
        PreferencesUtil.set("setting_push_status", pushStatus);
        PreferencesUtil.set(SETTING_PUSH_STATUS_REQUESTED, true);
    }

    public static boolean isPushStatusRequested() {
        return PreferencesUtil.getBoolean(SETTING_PUSH_STATUS_REQUESTED, false);
    }

}
