/*
 * Keeps the push setting in preferences: a stored int status, which reads as 1 before any update,
 * and a flag recording that an update has happened at least once.
 */
package com.tuya.smart.message.base.utils;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class PushStatusUtils {
    private static final String SETTING_PUSH_STATUS_REQUESTED = "push_status_requesed";

    public static int getLocalPushStatus(){
        return PreferencesUtil.getInt("setting_push_status", 1);
    }

    public static void updateLocalPushStatus(int status){
        // Writing the status also marks it as requested, so isPushStatusRequested returns false
        // only until the first update.
        PreferencesUtil.set("setting_push_status", status);
        PreferencesUtil.set(SETTING_PUSH_STATUS_REQUESTED, true);
    }


    public static boolean isPushStatusRequested(){
        return PreferencesUtil.getBoolean(SETTING_PUSH_STATUS_REQUESTED, false);
    }
}
