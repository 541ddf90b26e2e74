/*
 * Stores the push setting as an int in preferences and remembers whether it has ever been written.
 * getLocalPushStatus returns 1 until updateLocalPushStatus stores a value. That same call sets the
 * flag read by isPushStatusRequested, which stays false until then.
 */
package com.tuya.smart.personal.base.utils;

import com.tuyasmart.stencil.utils.PreferencesUtil;

/**
 * @Description 推送状态工具类
 */
public class PushStatusUtils {
    /**
     * Key for the flag; only updateLocalPushStatus writes it, and always as true.
     */
    private static final String SETTING_PUSH_STATUS_REQUESTED = "push_status_requesed";

    /**
     * 获取保存在本地的推送状态
     */
    public static int getLocalPushStatus() {
        return PreferencesUtil.getInt("setting_push_status", 1);
    }

    /**
     * 更新保存在本地的推送状态
     */
    public static void updateLocalPushStatus(int value) {
        PreferencesUtil.set("setting_push_status", value);
        // 同时更新请求更新消息推送状态是否被请求的标识
        PreferencesUtil.set(SETTING_PUSH_STATUS_REQUESTED, true);
    }

    public static boolean isPushStatusRequested() {
        return PreferencesUtil.getBoolean(SETTING_PUSH_STATUS_REQUESTED, false);
    }
}
