package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ILightingSysAlarm;

/**
 * 灯具个人中心
 */
public interface ITuyaLightingPersonalPlugin {

    // 消息中心
    ILightingSysAlarm getSysAlarmInstance();
}
